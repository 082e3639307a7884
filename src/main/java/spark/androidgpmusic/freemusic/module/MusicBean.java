/*
 * Holds one track's YouTube id, title, channel, thumbnail URL, duration, view count, chart ranks
 * and last play time, all as strings. A bean is filled from JSON, from a VideoCache row or from a
 * Parcel, and equals and hashCode rest on videoId alone, so a bean built one way matches one built
 * another way for the same track.
 */
package spark.androidgpmusic.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import spark.androidgpmusic.freemusic.database.local.bean.VideoCache;

/**
 * A YouTube track or video (a radio station keeps its stream URL in videoId). Read by Gson from
 * the charts cache and rebuilt from a saved VideoCache row.
 */
public class MusicBean implements Parcelable {
    private String videoId;
    private String title;
    private String channelTitle;
    private String thumbnails;
    private String duration;
    private String viewCount;
    private String currentRanks;
    private String previousRanks;
    /**
     * Copied from a VideoCache row as text; nothing here parses it.
     */
    private String lastPlayTime;

    public MusicBean() {
    }

    /**
     * The cache row carries no ranks, so currentRanks and previousRanks stay null here.
     */
    public MusicBean(VideoCache cache) {
        videoId = cache.getMVideoId();
        title = cache.getMTitle();
        channelTitle = cache.getMChannelTitle();
        thumbnails = cache.getMThumbnails();
        duration = cache.getMDuration();
        viewCount = cache.getMViewCount();
        lastPlayTime = cache.getMLastPlayTime();
    }

    /**
     * Nine strings read in the order writeToParcel writes them; a new field must go at the same
     * place in both.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        channelTitle = in.readString();
        thumbnails = in.readString();
        duration = in.readString();
        viewCount = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        lastPlayTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(channelTitle);
        dest.writeString(thumbnails);
        dest.writeString(duration);
        dest.writeString(viewCount);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeString(lastPlayTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    /** The same track when the videoId is, so a parcelled copy finds its row in a queue. */
    @Override
    public boolean equals(Object o) {
        // Identity first; otherwise both must be MusicBean and this videoId must be non-null and
        // equal, so two beans with null videoId are unequal unless they are the same object.
        return o == this || o instanceof MusicBean && videoId != null && videoId.equals(((MusicBean) o).videoId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null videoId; equal beans share a videoId, so their hash
        // codes match, as HashMap and HashSet need.
        return Objects.hashCode(videoId);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
