/*
 * Bus event with no stored state; receivers see only its type.
 */
package spark.androidgpmusic.freemusic.bus.busforplay;

public class PlayActivityEvent {
    public PlayActivityEvent(int type) {
    }
}
