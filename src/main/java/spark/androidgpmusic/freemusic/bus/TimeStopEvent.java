/*
 * Empty bus event with no fields; posting it is the whole signal.
 */
package spark.androidgpmusic.freemusic.bus;

public class TimeStopEvent {
}
