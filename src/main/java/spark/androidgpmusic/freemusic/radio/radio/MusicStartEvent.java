/*
 * Empty marker that RadioService posts just before a prepared stream starts playing.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class MusicStartEvent {
}
