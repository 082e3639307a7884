/*
 * Empty marker that RadioService posts when it refreshes its notification while the player is
 * playing.
 */
package spark.androidgpmusic.freemusic.radio.radio;

public class NotificationPlayEvent {
}
