/*
 * Holds one playlist tile's id, title, thumbnail, type, description and song count, all strings,
 * and is Parcelable. HomePlaylist extends it and parcels its rank after these fields by calling
 * super first, so the write order here is the prefix every subclass relies on.
 */
package spark.androidgpmusic.freemusic.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist tile from Firestore or discover.json. type is "genres", "country", "charts" and the
 * like; for "country" the title holds the country code.
 */
public class PlaylistBean implements Parcelable {
    private String id;
    private String title;
    private String thumbnail;
    private String type;
    private String description;
    /**
     * Kept as text, so no count arithmetic happens on it here.
     */
    private String count;

    public PlaylistBean() {
    }

    /**
     * Six strings in the order writeToParcel writes; HomePlaylist reads its rank right after them,
     * so a field added here must go at the same place in both methods.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        description = in.readString();
        count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds only a PlaylistBean; HomePlaylist has its own CREATOR that also reads the rank.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
