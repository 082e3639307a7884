/*
 * Empty bus event with no fields; its type is the only information it carries.
 */
package spark.androidgpmusic.freemusic.bus.busforplay;

public class RemoveViewEvent {
}
