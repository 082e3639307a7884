package spark.androidgpmusic.freemusic.database.local.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search-history entry; the record text is the key.
 */
@Entity
public class SearchRecord {
    @Id
    private String record;

    @Generated
    public SearchRecord(String record) {
        this.record = record;
    }

    @Generated
    public SearchRecord() {
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
