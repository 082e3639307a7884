package spark.androidgpmusic.freemusic.home;

import android.os.Parcel;

import spark.androidgpmusic.freemusic.module.PlaylistBean;

/**
 * A playlist tile with its rank in a paged Firestore list. It is a PlaylistBean, so the playlist
 * row holder binds it too.
 */
public class HomePlaylist extends PlaylistBean {
    private Integer rank;

    public HomePlaylist() {
    }

    protected HomePlaylist(Parcel in) {
        super(in);
        rank = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(rank);
    }

    public static final Creator<HomePlaylist> CREATOR = new Creator<HomePlaylist>() {
        @Override
        public HomePlaylist createFromParcel(Parcel in) {
            return new HomePlaylist(in);
        }

        @Override
        public HomePlaylist[] newArray(int size) {
            return new HomePlaylist[size];
        }
    };

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
