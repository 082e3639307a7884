/*
 * Holds one chart artist: its id, name, thumbnail, view count, current and previous rank, all as
 * strings, and an optional list of MusicBean tracks. It is Parcelable so it can pass between
 * screens, and the tracks travel with it through MusicBean's own parcelling.
 */
package spark.androidgpmusic.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chart artist. id is the charts' artist id (also the key of the artist cache); musicList holds
 * the artist's top tracks once they are parsed.
 */
public class ArtistBean implements Parcelable {
    private String id;
    private String title;
    private String thumbnail;
    private String viewCount;
    /**
     * Ranks are kept as strings, as is the view count, so no number parsing happens here.
     */
    private String currentRanks;
    private String previousRanks;
    /**
     * Null until the tracks are set; parcelling keeps a null list null.
     */
    private List<MusicBean> musicList;

    public ArtistBean() {
    }

    /**
     * Reads six strings and then the track list in the order writeToParcel writes them; a change
     * to one order must be made in the other.
     */
    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        viewCount = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        // createTypedArrayList rebuilds each track with MusicBean.CREATOR and returns null when
        // writeTypedList was given null.
        musicList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(viewCount);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeTypedList(musicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCurrentRanks() {
        return currentRanks;
    }

    public void setCurrentRanks(String currentRanks) {
        this.currentRanks = currentRanks;
    }

    public String getPreviousRanks() {
        return previousRanks;
    }

    public void setPreviousRanks(String previousRanks) {
        this.previousRanks = previousRanks;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
