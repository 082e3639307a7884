/*
 * Empty request that RadioService handles by resuming playback and recording the resume time.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class PlayingEvent {
}
