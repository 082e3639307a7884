/*
 * Marker event with no fields; only its class tells receivers what happened.
 */
package spark.androidgpmusic.freemusic.localmusic.playing.bus;

public class PlayPreviousEvent {
    public PlayPreviousEvent(){

    }
}
