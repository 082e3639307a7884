/*
 * Empty marker that RadioService posts just before it stops itself.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class RadioStopEvent {
}
