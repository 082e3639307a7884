package spark.androidgpmusic.freemusic.localmusic.localdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import spark.androidgpmusic.freemusic.localmusic.local.Song;

/**
 * A song in a LocalFolder playlist: one row per playlist and song. id is the song's MediaStore id,
 * so the row has a key of its own.
 */
@Entity
public class LocalSongCache {
    @Id(autoincrement = true)
    private Long cacheId;

    private Long folderID;
    private long id;
    private long albumId;
    private String name;
    private String singer;
    private String path;
    private int duration;

    @Keep
    public LocalSongCache(Song song) {
        this.id = song.getId();
        this.albumId = song.getAlbumId();
        this.name = song.getName();
        this.singer = song.getSinger();
        this.path = song.getPath();
        this.duration = song.getDuration();
    }

    @Generated
    public LocalSongCache(Long cacheId, Long folderID, long id, long albumId, String name,
            String singer, String path, int duration) {
        this.cacheId = cacheId;
        this.folderID = folderID;
        this.id = id;
        this.albumId = albumId;
        this.name = name;
        this.singer = singer;
        this.path = path;
        this.duration = duration;
    }

    @Generated
    public LocalSongCache() {
    }

    public Long getCacheId() {
        return cacheId;
    }

    public void setCacheId(Long cacheId) {
        this.cacheId = cacheId;
    }

    public Long getFolderID() {
        return folderID;
    }

    public void setFolderID(Long folderID) {
        this.folderID = folderID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
