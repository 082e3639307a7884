/*
 * Holds one local audio file's MediaStore id, album id, title, artist, path and duration, and can
 * be parcelled or rebuilt from a LocalSongCache row. The public fields and the getters and setters
 * reach the same values.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.os.Parcel;
import android.os.Parcelable;

import spark.androidgpmusic.freemusic.localmusic.localdb.LocalSongCache;

/**
 * A local audio file (a MediaStore audio row). id is the MediaStore audio id, albumId its album's
 * id; duration is in milliseconds.
 */
public class Song implements Parcelable {
    private long id;
    private long albumId;
    public String name;
    public String singer;
    public String path;
    public int duration;

    public Song() {
    }

    /**
     * Copies the song fields of a playlist row; the row's own key and playlist id are not carried
     * over.
     */
    public Song(LocalSongCache cache) {
        id = cache.getId();
        albumId = cache.getAlbumId();
        name = cache.getName();
        singer = cache.getSinger();
        path = cache.getPath();
        duration = cache.getDuration();
    }

    /**
     * Reads in the exact order writeToParcel writes: two longs, three strings, one int; a field
     * added to one must go at the same place in the other.
     */
    protected Song(Parcel in) {
        id = in.readLong();
        albumId = in.readLong();
        name = in.readString();
        singer = in.readString();
        path = in.readString();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(albumId);
        dest.writeString(name);
        dest.writeString(singer);
        dest.writeString(path);
        dest.writeInt(duration);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
