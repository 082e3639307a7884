/*
 * Round-trips a Song and a MusicBean through a Bundle written to a Parcel and read back. Every
 * field set beforehand must come back equal, so a field left out of either class's Parcelable code
 * fails here.
 */
package spark.androidgpmusic.freemusic.foundation;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.module.MusicBean;

/** The beans the screens hand on in an Intent or a Bundle come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void songAndMusicBeanSurviveAParcel() {
        Song song = new Song();
        song.setId(42);
        song.setAlbumId(9);
        song.setName("n");
        song.setSinger("s");
        song.setPath("/p.mp3");
        song.setDuration(12345);
        MusicBean bean = new MusicBean();
        bean.setVideoId("vid");
        bean.setTitle("t");
        bean.setChannelTitle("c");
        bean.setThumbnails("http://i");
        bean.setDuration("3:21");
        bean.setViewCount("1000");
        bean.setCurrentRanks("1");
        bean.setPreviousRanks("2");
        bean.setLastPlayTime("99");

        // The Song travels inside a parcelable list and the MusicBean on its own, covering both
        // ways of putting them in a Bundle.
        Bundle out = new Bundle();
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        out.putParcelableArrayList("data", songs);
        out.putParcelable("video", bean);
        Parcel parcel = Parcel.obtain();
        // Writing the whole Bundle and reading it from position 0 forces real marshalling; a
        // Bundle that is never parcelled would just hand back the same objects.
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the app's Parcelable classes can be found while
        // unparcelling.
        Bundle in = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // Song's name, singer, path and duration are read as fields, since only the id getters are
        // used.
        Song s = in.<Song>getParcelableArrayList("data").get(0);
        assertEquals(42, s.getId());
        assertEquals(9, s.getAlbumId());
        assertEquals("n", s.name);
        assertEquals("s", s.singer);
        assertEquals("/p.mp3", s.path);
        assertEquals(12345, s.duration);
        MusicBean b = in.getParcelable("video");
        assertEquals("vid", b.getVideoId());
        assertEquals("t", b.getTitle());
        assertEquals("c", b.getChannelTitle());
        assertEquals("http://i", b.getThumbnails());
        assertEquals("3:21", b.getDuration());
        assertEquals("1000", b.getViewCount());
        assertEquals("1", b.getCurrentRanks());
        assertEquals("2", b.getPreviousRanks());
        assertEquals("99", b.getLastPlayTime());
    }
}
