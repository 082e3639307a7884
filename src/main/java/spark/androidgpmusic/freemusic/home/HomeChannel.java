/*
 * A Parcelable record of four strings (title, thumbnail, channel id and channel title) with
 * getters, so it can travel in an Intent or Bundle.
 */
package spark.androidgpmusic.freemusic.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeChannel implements Parcelable {
    String mTitle;
    String mThumbnail;
    String mChannelId;
    String mChannelTitle;

    public String getTitle() {
        return mTitle;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    public HomeChannel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other shifts every value into the wrong field.
     */
    protected HomeChannel(Parcel in) {
        mTitle = in.readString();
        mThumbnail = in.readString();
        mChannelId = in.readString();
        mChannelTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mThumbnail);
        dest.writeString(mChannelId);
        dest.writeString(mChannelTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<HomeChannel> CREATOR = new Creator<HomeChannel>() {
        @Override
        public HomeChannel createFromParcel(Parcel in) {
            return new HomeChannel(in);
        }

        @Override
        public HomeChannel[] newArray(int size) {
            return new HomeChannel[size];
        }
    };
}
