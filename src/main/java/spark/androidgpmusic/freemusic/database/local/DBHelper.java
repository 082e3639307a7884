/*
 * Static greenDAO helpers over the app-wide DaoSession for folders, the videos saved in them, and
 * search history. Each folder is a Folder row. Each saved video is a VideoCache row tied to a
 * folder by MFolderId, built from a MusicBean on the way in and turned back into one on the way
 * out. History and Favorites are user folders found by fixed names and created on first lookup, so
 * saving, deleting and favorite checks all work on an empty database. Search records are keyed by
 * their text.
 */
package spark.androidgpmusic.freemusic.database.local;

import com.greendao.buildfiles.FolderDao;
import com.greendao.buildfiles.VideoCacheDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;
import spark.androidgpmusic.freemusic.database.local.bean.SearchRecord;
import spark.androidgpmusic.freemusic.database.local.bean.VideoCache;
import spark.androidgpmusic.freemusic.module.MusicBean;

/**
 * 数据库操作的帮助类
 */

public class DBHelper {

    //create a folder for user.
    public static Folder createUserFolder(Folder folder){
        // The folder type must be non-null, since equals is called on it. User folders are always
        // inserted under a fresh UUID with no duplicate check, so repeated calls create repeated
        // folders. Database and YouTube folders are upserted by their natural key: an existing
        // match lends its ID, and that row is overwritten with the caller's fields. Any other type
        // writes nothing and returns null.
        FolderDao folderDao;
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")){
            folderDao = AppContext.getDaoSession().getFolderDao();
            // Any ID the caller already set is replaced here.
            folder.setID(UUID.randomUUID().toString());
            folderDao.insert(folder);
            return folder;
        }else if (folder.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {
            folderDao = AppContext.getDaoSession().getFolderDao();
            QueryBuilder queryBuilder;
            Folder existing;
            //genres的folder还要按db_type_id区分
            if ("genres".equals(folder.getDb_type())){
                // Genre folders are also keyed by db_type_id, so two genres that share a unique_id
                // stay as separate rows.
                queryBuilder = folderDao.queryBuilder();
                queryBuilder.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                        FolderDao.Properties.Db_type_id.eq(folder.getDb_type_id()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"),
                        FolderDao.Properties.Db_type.eq(folder.getDb_type()));
                // greenDAO's unique() returns null when nothing matches and throws DaoException
                // when more than one row matches.
                existing = (Folder)queryBuilder.unique();
            }else{
                queryBuilder = folderDao.queryBuilder();
                queryBuilder.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"),
                        FolderDao.Properties.Db_type.eq(folder.getDb_type()));
                existing = (Folder)queryBuilder.unique();
            }

            if (existing == null) {
                folder.setID(UUID.randomUUID().toString());
                folderDao.insert(folder);
                return folder;
            } else {
                // Reusing the stored ID makes the update overwrite that row with every field from
                // the argument.
                folder.setID(existing.getID());
                folderDao.update(folder);
                return folder;
            }
        } else if (folder.getFolder_type().equals("FOLDER_TYPE_YOUTUBE")){
            folderDao = AppContext.getDaoSession().getFolderDao();
            QueryBuilder queryBuilder;
            Folder existing;
            queryBuilder = folderDao.queryBuilder();
            queryBuilder.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_YOUTUBE"),
                    FolderDao.Properties.Db_type.eq(folder.getDb_type()));
            existing = (Folder)queryBuilder.unique();
            if (existing == null) {
                folder.setID(UUID.randomUUID().toString());
                folderDao.insert(folder);
                return folder;
            } else {
                folder.setID(existing.getID());
                folderDao.update(folder);
                return folder;
            }
        }
        return null;
    }

    private static Folder createFavoriteFolder(){
        // The name and type must match what getFavoriteFolder queries, so later lookups find this
        // row. The ID set here is replaced by createUserFolder. Times are epoch milliseconds
        // stored as strings.
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("Favorites ♥");
        folder.setCreate_time(System.currentTimeMillis()+"");
        folder.setUpdate_time(System.currentTimeMillis()+"");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(folder);
    }

    private static Folder createHistoryFolder(){
        // Built the same way as the favorites folder, and found later by the name History.
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("History");
        folder.setCreate_time(System.currentTimeMillis()+"");
        folder.setUpdate_time(System.currentTimeMillis()+"");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(folder);
    }

    public static void saveListToFolder(List<MusicBean> videos, Folder folder){

        // An empty list writes nothing. Rows are built without checking for videos already in the
        // folder, then inserted in one transaction.
        if (videos.size()==0)return;
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();

        List<VideoCache> videoCaches = new ArrayList<>();
        for (int i = 0; i < videos.size(); i ++){
            VideoCache videoCache = new VideoCache(videos.get(i));
            videoCache.setMFolderId(folder.getID());
            videoCaches.add(videoCache);
        }
        videoCacheDao.insertInTx(videoCaches);
    }

    public static void saveToFolder(MusicBean video, Folder folder){

        // The caller's bean gets the current time before the VideoCache is built from it, so the
        // new or updated row carries this play time.
        video.setLastPlayTime(System.currentTimeMillis()+"");
        VideoCacheDao videoCacheDao;
        //making videocache.
        videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        VideoCache videoCache = new VideoCache(video);

        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        // Within a folder, a video is identified by folder ID plus video ID.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()), VideoCacheDao.Properties.MVideoId.eq(videoCache.getMVideoId()));

        VideoCache uniqueCache = (VideoCache) queryBuilder.unique();

        // A video already in this folder is not inserted again; only its last play time is updated.
        if (uniqueCache == null) {
            videoCache.setMFolderId(folder.getID());
            videoCacheDao.insert(videoCache);
        } else {
            uniqueCache.setMLastPlayTime(videoCache.getMLastPlayTime());
            videoCacheDao.update(uniqueCache);
        }
        // The folder's thumbnail follows the most recently saved video. For a folder without an
        // ID, updateFolder writes nothing.
        folder.setThumbnail(video.getThumbnails());
        updateFolder(folder);
    }

    public static void updateFolder(Folder folder){
        // A folder that was never given an ID has no row to update, so it is skipped.
        if (folder.getID() == null)return;
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        folderDao.update(folder);
    }

    //保存到历史记录
    public static void saveToHistory(MusicBean video){
        // getHistoryFolder creates the folder when it is missing, so there is always a target.
        Folder folder = getHistoryFolder();
        saveToFolder(video, folder);
    }

    //保存到收藏夹
    public static void saveToFavorite(MusicBean video){
        Folder folder = getFavoriteFolder();
        saveToFolder(video, folder);
    }

    //删除folder及其中的video
    public static void deleteFolder(Folder folder){
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        // Videos are removed first, then the folder row. deleteAllVideo acts only on user folders,
        // so for other types only the folder row is removed here.
        deleteAllVideo(folder);
        folderDao.deleteByKey(folder.getID());
    }

    //deleteFromFolder
    public static void deleteVideoFromFolder(MusicBean video, Folder folder){
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        // If no row matches, nothing is deleted and no error is raised.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()), VideoCacheDao.Properties.MVideoId.eq(video.getVideoId()));
        VideoCache videoCache = (VideoCache) queryBuilder.unique();
        if (videoCache != null) {
            videoCacheDao.delete(videoCache);
        }
    }

    //deleteFromFavorite
    public static void deleteFromFavorite(MusicBean video){
        // Looking up favorites may create an empty Favorites folder, even though this call only
        // deletes.
        Folder favorite = getFavoriteFolder();
        deleteVideoFromFolder(video, favorite);
    }

    //删除folder中的所有video
    public static void deleteAllVideo(Folder folder){
        VideoCacheDao videoCacheDao;
        QueryBuilder queryBuilder;
        //只删除用户folder中的video
        if (!folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            return;
        }
        videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        // All matching rows are fetched and then removed in one transaction; an empty folder
        // deletes nothing.
        List<VideoCache> list = queryBuilder.list();
        videoCacheDao.deleteInTx(list);
    }

    // #############################song list#########################
    // ***************************begin**************************************************

    public static Folder getHistoryFolder(){

        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> folderQueryBuilder = folderDao.queryBuilder();
        // The folder is found by fixed name and user type and is created on first use, so callers
        // always get a folder back.
        folderQueryBuilder.where(FolderDao.Properties.Folder_name.eq("History"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder folder = folderQueryBuilder.unique();
        if (folder == null) {
            folder = createHistoryFolder();
        }
        return folder;
    }

    //查出收藏夹folder
    public static Folder getFavoriteFolder(){

        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> folderQueryBuilder = folderDao.queryBuilder();
        folderQueryBuilder.where(FolderDao.Properties.Folder_name.eq("Favorites ♥"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder folder = folderQueryBuilder.unique();
        if (folder == null) {
            folder = createFavoriteFolder();
        }
        return folder;
    }

    public static List<MusicBean> getVideoByFolder(Folder folder){

        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder qb = videoCacheDao.queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        // Most recently played videos come first.
        qb.orderDesc(VideoCacheDao.Properties.MLastPlayTime);
        List<VideoCache> list = qb.list();
        List<MusicBean> videos = new ArrayList<>();
        // Always returns a list, which is empty when the folder holds nothing.
        if (list != null){
            for (int i = 0; i < list.size(); i ++){
                videos.add(new MusicBean(list.get(i)));
            }
        }
        return videos;
    }
    public static List<Folder> getFoldersToAddMusic(){
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder queryBuilder = folderDao.queryBuilder();
        // Only user folders other than History are returned, so Favorites is offered as a target.
        queryBuilder.where(FolderDao.Properties.Folder_name.notEq("History"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        return queryBuilder.list();
    }
    //获取用户可以编辑的folder，不包括History和Favorite
    public static List<Folder> getFoldersToManage(){

        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder queryBuilder = folderDao.queryBuilder();
        // There is no type condition here, so database and YouTube folders are listed too whenever
        // their names differ from the two special names.
        queryBuilder.where(FolderDao.Properties.Folder_name.notIn("Favorites ♥", "History"));
        return queryBuilder.list();
    }
    //get a video in folder
    public static MusicBean getOneMusicFromFolder(Folder folder){

        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        // No ordering is set, so the database decides which row comes first. The method returns
        // null when the folder is empty.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = queryBuilder.list();
        if (videoCaches != null && videoCaches.size() != 0) {
            return new MusicBean(videoCaches.get(0));
        }
        return null;
    }
    public static boolean isFavoriteVideo(MusicBean video){

        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        // Checks membership in the favorites folder by video ID; that folder is created if it is
        // missing.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(getFavoriteFolder().getID()),
                VideoCacheDao.Properties.MVideoId.eq(video.getVideoId()));
        VideoCache videoCache = (VideoCache)queryBuilder.unique();
        if (videoCache != null){
            return true;
        }
        return false;
    }
    // ***************************end***************************************************
    // #############################search page#########################

    public static List<SearchRecord> getAllSearchRecords(){
        return AppContext.getDaoSession().getSearchRecordDao().loadAll();
    }

    public static void saveSearchRecord(String record){
        // Records are keyed by the query text, so saving an existing text replaces its row instead
        // of adding a duplicate.
        AppContext.getDaoSession().getSearchRecordDao().insertOrReplace(new SearchRecord(record));
    }

    public static void deleteSearchRecord(String record){
        // Deletes by the same text key; an unknown text removes nothing.
        AppContext.getDaoSession().getSearchRecordDao().deleteByKey(record);
    }

    public static void deleteAllSearchRecords(){
        AppContext.getDaoSession().getSearchRecordDao().deleteAll();
    }

    public static MusicBean getRandomFromHistory(){

        Folder folder = getHistoryFolder();
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = queryBuilder.list();
        if (videoCaches != null && videoCaches.size() != 0) {
            // nextInt(size) picks an index from 0 to size-1; with 3 history rows, the index is 0,
            // 1 or 2. The method returns null when History is empty.
            int index = new Random().nextInt(videoCaches.size());
            return new MusicBean(videoCaches.get(index));
        }
        return null;
    }
}
