/*
 * Provides static helpers over the greenDAO tables of LocalFolder playlists and LocalSongCache
 * rows, where each row links one song to one folder by FolderID. Each method fetches its DAO from
 * AppContext's session on every call and keeps no state. Adding or removing one entry matches rows
 * by FolderID plus song id. Listing or clearing a folder matches by FolderID alone, and removing a
 * song everywhere matches by file path.
 */
package spark.androidgpmusic.freemusic.localmusic.localdb;

import com.greendao.buildfiles.LocalFolderDao;
import com.greendao.buildfiles.LocalSongCacheDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.localmusic.local.Song;

public class LocalDBHelper {

    /**
     * greenDAO fills the autoincrement ID into the passed object on insert, so the returned folder
     * carries its new key.
     */
    public static LocalFolder createLocalFolder(LocalFolder folder) {
        LocalFolderDao localFolderDao = AppContext.getDaoSession().getLocalFolderDao();
        localFolderDao.insert(folder);
        return folder;
    }
    public static void deleteLocalFolder(LocalFolder folder) {
        LocalFolderDao localFolderDao = AppContext.getDaoSession().getLocalFolderDao();
        // The folder's song rows are cleared before the folder row, so no cached song is left
        // pointing at a FolderID that no longer exists.
        deleteAllSongs(folder);
        localFolderDao.delete(folder);
    }

    public static void deleteSongFromTable(Song song) {
        LocalSongCacheDao localSongCacheDao = AppContext.getDaoSession().getLocalSongCacheDao();
        QueryBuilder<LocalSongCache> builder = localSongCacheDao.queryBuilder();
        // Matches by path across all folders, so one call removes the song from every playlist; if
        // nothing matches, nothing is deleted.
        builder.where(LocalSongCacheDao.Properties.Path.eq(song.getPath()));
        List<LocalSongCache> localSongCaches = builder.list();
        if(localSongCaches != null) localSongCacheDao.deleteInTx(localSongCaches);
    }
    public static void deletePlaylistSong(LocalFolder folder, Song song) {
        LocalSongCacheDao localSongCacheDao = AppContext.getDaoSession().getLocalSongCacheDao();
        QueryBuilder<LocalSongCache> builder = localSongCacheDao.queryBuilder();
        builder.where(LocalSongCacheDao.Properties.FolderID.eq(folder.getID()), LocalSongCacheDao.Properties.Id.eq(song.getId()));
        // unique() throws if more than one row matches; addSongToFolder's check keeps at most one
        // row per folder and song id.
        LocalSongCache localSongCache = builder.unique();
        if(localSongCache != null) localSongCacheDao.delete(localSongCache);
    }
    private static void deleteAllSongs(LocalFolder folder) {
        LocalSongCacheDao localSongCacheDao = AppContext.getDaoSession().getLocalSongCacheDao();
        QueryBuilder<LocalSongCache> builder = localSongCacheDao.queryBuilder();
        builder.where(LocalSongCacheDao.Properties.FolderID.eq(folder.getID()));
        List<LocalSongCache> localSongCacheList = builder.list();
        localSongCacheDao.deleteInTx(localSongCacheList);
    }

    public static List<LocalFolder> getAllLocalFolder() {
        LocalFolderDao localFolderDao = AppContext.getDaoSession().getLocalFolderDao();
        return localFolderDao.loadAll();
    }


    public static void addSongToFolder(LocalFolder folder, Song song) {
        LocalSongCacheDao localSongCacheDao = AppContext.getDaoSession().getLocalSongCacheDao();
        QueryBuilder<LocalSongCache> builder = localSongCacheDao.queryBuilder();
        builder.where(LocalSongCacheDao.Properties.FolderID.eq(folder.getID()), LocalSongCacheDao.Properties.Id.eq(song.getId()));
        LocalSongCache localSongCache = builder.unique();

        // Inserts only when no row exists yet, so adding the same song to a folder twice still
        // leaves a single row.
        if(localSongCache==null) {
            LocalSongCache cache=new LocalSongCache(song);
            cache.setFolderID(folder.getID());
            localSongCacheDao.insert(cache);
        }
    }
    public static List<Song> getSongListByFolder(LocalFolder folder) {
        List<Song> list = new ArrayList<>();

        LocalSongCacheDao localSongCacheDao = AppContext.getDaoSession().getLocalSongCacheDao();
        QueryBuilder<LocalSongCache> builder = localSongCacheDao.queryBuilder();
        builder.where(LocalSongCacheDao.Properties.FolderID.eq(folder.getID()));
        List<LocalSongCache> localSongCaches = builder.list();

        if(localSongCaches != null) {
            for(int i = 0; i < localSongCaches.size(); i++) {
                // Turns each row back into a Song in query order; a folder with no rows yields an
                // empty list, never null.
                list.add(new Song(localSongCaches.get(i)));
            }
        }
        return list;
    }

}
