package spark.androidgpmusic.freemusic.localmusic.localdb;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalFolder implements Parcelable {
    @Id(autoincrement = true)
    private Long  ID;

    private String folder_name;

    @Generated(hash = 205320628)
    public LocalFolder() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long id) {
        ID = id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    protected LocalFolder(Parcel in) {
        if (in.readByte() == 0) {
            ID = null;
        } else {
            ID = in.readLong();
        }
        folder_name = in.readString();
    }

    @Generated(hash = 1724437634)
    public LocalFolder(Long ID, String folder_name) {
        this.ID = ID;
        this.folder_name = folder_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(ID);
        }
        dest.writeString(folder_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalFolder> CREATOR = new Creator<LocalFolder>() {
        @Override
        public LocalFolder createFromParcel(Parcel in) {
            return new LocalFolder(in);
        }

        @Override
        public LocalFolder[] newArray(int size) {
            return new LocalFolder[size];
        }
    };
}
