package spark.androidgpmusic.freemusic.database.local.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import spark.androidgpmusic.freemusic.module.MusicBean;

/**
 * A track saved in a Folder: one row per folder and video, with the track's data kept so that
 * MusicBean(VideoCache) can rebuild it.
 */
@Entity
public class VideoCache {
    @Id(autoincrement = true)
    private Long id;

    private String mFolderId;
    private String mVideoId;
    private String mTitle;
    private String mChannelTitle;
    private String mThumbnails;
    private String mDuration;
    private String mViewCount;
    private String mLastPlayTime;

    @Keep
    public VideoCache(MusicBean bean) {
        this.mVideoId = bean.getVideoId();
        this.mTitle = bean.getTitle();
        this.mChannelTitle = bean.getChannelTitle();
        this.mThumbnails = bean.getThumbnails();
        this.mDuration = bean.getDuration();
        this.mViewCount = bean.getViewCount();
        this.mLastPlayTime = bean.getLastPlayTime();
    }

    @Generated
    public VideoCache(Long id, String mFolderId, String mVideoId, String mTitle,
            String mChannelTitle, String mThumbnails, String mDuration, String mViewCount,
            String mLastPlayTime) {
        this.id = id;
        this.mFolderId = mFolderId;
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mChannelTitle = mChannelTitle;
        this.mThumbnails = mThumbnails;
        this.mDuration = mDuration;
        this.mViewCount = mViewCount;
        this.mLastPlayTime = mLastPlayTime;
    }

    @Generated
    public VideoCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMFolderId() {
        return mFolderId;
    }

    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getMVideoId() {
        return mVideoId;
    }

    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getMTitle() {
        return mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMChannelTitle() {
        return mChannelTitle;
    }

    public void setMChannelTitle(String mChannelTitle) {
        this.mChannelTitle = mChannelTitle;
    }

    public String getMThumbnails() {
        return mThumbnails;
    }

    public void setMThumbnails(String mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public String getMDuration() {
        return mDuration;
    }

    public void setMDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getMViewCount() {
        return mViewCount;
    }

    public void setMViewCount(String mViewCount) {
        this.mViewCount = mViewCount;
    }

    public String getMLastPlayTime() {
        return mLastPlayTime;
    }

    public void setMLastPlayTime(String mLastPlayTime) {
        this.mLastPlayTime = mLastPlayTime;
    }
}
