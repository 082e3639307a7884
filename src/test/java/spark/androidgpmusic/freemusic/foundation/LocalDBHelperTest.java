/*
 * Checks LocalDBHelper's playlist rules on Robolectric's SQLite. A song joins a playlist only once
 * and comes back with its fields. Deleting the song's file removes it from every playlist, while
 * removing it from one playlist leaves the others alone. A deleted playlist takes its songs with
 * it.
 */
package spark.androidgpmusic.freemusic.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalDBHelper;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalFolder;

/** LocalDBHelper's playlist rules through the real greenDAO DAOs on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalDBHelperTest {

    /**
     * Album id, name and singer derive from the song id, e.g. song(7, ...) gets album 107 and
     * singer "singer7", which the read-back checks.
     */
    private static Song song(long id, String path) {
        Song s = new Song();
        s.setId(id);
        s.setAlbumId(id + 100);
        s.setName("name" + id);
        s.setSinger("singer" + id);
        s.setPath(path);
        s.setDuration(1000);
        return s;
    }

    private static LocalFolder playlist(String name) {
        LocalFolder f = new LocalFolder();
        f.setFolder_name(name);
        return LocalDBHelper.createLocalFolder(f);
    }

    @Test
    public void songIsAddedOnceAndRemovedFromEveryPlaylist() {
        LocalFolder one = playlist("one"), two = playlist("two");
        Song a = song(7, "/music/a.mp3"), b = song(8, "/music/b.mp3");
        LocalDBHelper.addSongToFolder(one, a);
        // The repeated add of a to one is ignored, so one holds a and b: 2 songs.
        LocalDBHelper.addSongToFolder(one, a);
        LocalDBHelper.addSongToFolder(one, b);
        LocalDBHelper.addSongToFolder(two, a);
        List<Song> songs = LocalDBHelper.getSongListByFolder(one);
        assertEquals(2, songs.size());
        Song back = songs.get(0);
        // The first song listed is a, the first one added.
        assertEquals(7, back.getId());
        assertEquals(107, back.getAlbumId());
        assertEquals("singer7", back.singer);
        assertEquals("/music/a.mp3", back.path);

        // a deleted file leaves every playlist
        LocalDBHelper.deleteSongFromTable(a);
        assertEquals(1, LocalDBHelper.getSongListByFolder(one).size());
        assertTrue(LocalDBHelper.getSongListByFolder(two).isEmpty());

        LocalDBHelper.addSongToFolder(two, b);
        // Removing b from one leaves the b entry in two.
        LocalDBHelper.deletePlaylistSong(one, b);
        assertTrue(LocalDBHelper.getSongListByFolder(one).isEmpty());
        assertEquals(1, LocalDBHelper.getSongListByFolder(two).size());

        LocalDBHelper.deleteLocalFolder(two);
        // Only one remains, and none of two's entries survive the folder's deletion.
        assertEquals(1, LocalDBHelper.getAllLocalFolder().size());
        assertTrue(LocalDBHelper.getSongListByFolder(two).isEmpty());
    }
}
