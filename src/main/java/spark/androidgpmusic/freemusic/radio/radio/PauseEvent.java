/*
 * Empty request that RadioService handles by pausing playback and recording the pause time.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class PauseEvent {
}
