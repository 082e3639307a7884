/*
 * Checks DBHelper's rules against the real DAOs on Robolectric's SQLite. The builders derive every
 * text from an id or a name, so assertions can tell rows apart by what they read back. One test
 * covers favourites and play history, one covers how folders are upserted and deleted, and one
 * covers de-duplication of search records. Each test expects to start with no folders or records
 * of its own kind.
 */
package spark.androidgpmusic.freemusic.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.database.local.bean.SearchRecord;
import spark.androidgpmusic.freemusic.module.MusicBean;

/** DBHelper's rules through the real greenDAO DAOs on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Every text field derives from the id, e.g. bean("a") has title "title a" and channel
     * "channel a", and its thumbnail ends in the id; the assertions below read these back.
     */
    private static MusicBean bean(String id) {
        MusicBean b = new MusicBean();
        b.setVideoId(id);
        b.setTitle("title " + id);
        b.setChannelTitle("channel " + id);
        b.setThumbnails("http://img/" + id);
        return b;
    }

    private static Folder folder(String type, String dbType, String uniqueId, String dbTypeId, String name) {
        Folder f = new Folder();
        f.setFolder_type(type);
        f.setDb_type(dbType);
        f.setUnique_id(uniqueId);
        f.setDb_type_id(dbTypeId);
        f.setFolder_name(name);
        return f;
    }

    @Test
    public void favouritesAndHistory() throws Exception {
        MusicBean a = bean("a"), b = bean("b");
        assertFalse(DBHelper.isFavoriteVideo(a));
        // Saving the same bean a second time must still leave exactly one favourite row.
        DBHelper.saveToFavorite(a);
        DBHelper.saveToFavorite(a);
        assertTrue(DBHelper.isFavoriteVideo(a));
        Folder favorite = DBHelper.getFavoriteFolder();
        assertEquals(1, DBHelper.getVideoByFolder(favorite).size());
        // The favourite folder shows the thumbnail of the video saved into it.
        assertEquals("http://img/a", favorite.getThumbnail());
        DBHelper.deleteFromFavorite(a);
        assertFalse(DBHelper.isFavoriteVideo(a));

        DBHelper.saveToHistory(a);
        // The short sleeps give each history save a later time. History is read back newest first,
        // as the assertions show, and equal times would leave the order undecided.
        Thread.sleep(5);
        DBHelper.saveToHistory(b);
        List<MusicBean> history = DBHelper.getVideoByFolder(DBHelper.getHistoryFolder());
        assertEquals(2, history.size());
        assertEquals("b", history.get(0).getVideoId());
        assertEquals("title b", history.get(0).getTitle());
        // The older entry comes second, with its fields read back from the stored row.
        assertEquals("channel a", history.get(1).getChannelTitle());
        // Playing a again moves it back to the top.
        Thread.sleep(5);
        DBHelper.saveToHistory(a);
        assertEquals("a", DBHelper.getVideoByFolder(DBHelper.getHistoryFolder()).get(0).getVideoId());

        // History and Favorites are made once; only Favorites is offered for adding music.
        assertEquals(DBHelper.getHistoryFolder().getID(), DBHelper.getHistoryFolder().getID());
        List<String> names = new ArrayList<>();
        for (Folder f : DBHelper.getFoldersToAddMusic()) names.add(f.getFolder_name());
        assertEquals(1, names.size());
        assertEquals("Favorites ♥", names.get(0));
        // Neither built-in folder is offered for management, so with no user folders the list is
        // empty.
        assertTrue(DBHelper.getFoldersToManage().isEmpty());
    }

    @Test
    public void databaseAndYoutubeFoldersAreUpserted() {
        // Same folder type, db_type and unique_id updates the existing row: the ID is kept and the
        // name becomes "new".
        Folder first = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "charts", "c1", null, "old"));
        Folder again = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "charts", "c1", null, "new"));
        assertEquals(first.getID(), again.getID());
        // genres folders are told apart by db_type_id too
        Folder g1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "genres", "g", "1", "pop"));
        Folder g2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "genres", "g", "2", "rock"));
        assertNotEquals(g1.getID(), g2.getID());
        Folder y1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", "artist", "y", null, "x"));
        Folder y2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", "artist", "y", null, "y"));
        assertEquals(y1.getID(), y2.getID());
        // user folders always get a row of their own
        Folder u1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, null, null, "mine"));
        Folder u2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, null, null, "mine"));
        assertNotEquals(u1.getID(), u2.getID());

        List<Folder> all = DBHelper.getFoldersToManage();
        // Six rows: the charts folder once, two genres folders, one artist folder, and two user
        // folders.
        assertEquals(6, all.size());
        for (Folder f : all) {
            if (f.getID().equals(first.getID())) assertEquals("new", f.getFolder_name());
        }

        // deleting a user folder drops its videos; a database folder keeps them
        DBHelper.saveToFolder(bean("v"), u1);
        DBHelper.saveToFolder(bean("w"), first);
        DBHelper.deleteFolder(u1);
        DBHelper.deleteFolder(first);
        // 6 minus the 2 deleted folders leaves 4.
        assertEquals(4, DBHelper.getFoldersToManage().size());
        assertTrue(DBHelper.getVideoByFolder(u1).isEmpty());
        assertEquals(1, DBHelper.getVideoByFolder(first).size());
        // One video cache row remains, w, kept by the database folder, so deleting the user folder
        // also removed v's row.
        assertEquals(1, AppContext.getDaoSession().getVideoCacheDao().count());
    }

    @Test
    public void searchRecordsKeepOneRowPerText() {
        // Saving "adele" twice keeps one row, so the three saves give two records.
        DBHelper.saveSearchRecord("adele");
        DBHelper.saveSearchRecord("adele");
        DBHelper.saveSearchRecord("queen");
        List<SearchRecord> records = DBHelper.getAllSearchRecords();
        assertEquals(2, records.size());
        DBHelper.deleteSearchRecord("adele");
        // After deleting by text, the one remaining record is first.
        assertEquals("queen", DBHelper.getAllSearchRecords().get(0).getRecord());
        DBHelper.deleteAllSearchRecords();
        assertTrue(DBHelper.getAllSearchRecords().isEmpty());
    }
}
