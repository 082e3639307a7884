/*
 * Stateless event type; an instance holds no fields, so only its class carries meaning.
 */
package spark.androidgpmusic.freemusic.localmusic.playing.bus;

import spark.androidgpmusic.freemusic.localmusic.local.Song;

public class LocalSongDeleteEvent {
    public LocalSongDeleteEvent(Song song){

    }
}
