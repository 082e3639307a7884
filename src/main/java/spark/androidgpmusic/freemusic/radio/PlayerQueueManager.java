/*
 * Keeps one lazily created, process-wide instance that tracks the current MusicBean, a playing
 * flag and a list of beans forming the play queue. setCurrentMusic compares an incoming bean with
 * the current one by video id and records in isLast whether it was the same. The queue list can be
 * replaced whole, grown without duplicates, cleared, and read by index or by bean.
 * getPlayerQueueManager has no locking, so it creates exactly one instance only when all calls
 * come from one thread.
 */
package spark.androidgpmusic.freemusic.radio;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.module.MusicBean;

public class PlayerQueueManager {
    private static PlayerQueueManager sPlayerQueueManager;

    private PlayerQueueManager() {
        if (musicBeanList == null) {
            musicBeanList = new ArrayList<>();
        }
    }

    private MusicBean mCurrentMusic;
    private boolean isPlaying = false;
    private boolean isLast = false;

    private List<MusicBean> musicBeanList;

    public void resetCurrent() {
        isPlaying = false;
        isLast = false;
        mCurrentMusic = null;
    }

    public static PlayerQueueManager getPlayerQueueManager() {
        if (sPlayerQueueManager == null) {
            sPlayerQueueManager = new PlayerQueueManager();
        }
        return sPlayerQueueManager;
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    public void setCurrentStartTime(long time) {
    }

    public void setCurrentPauseTime(long time) {
    }

    public void setCurrentResumeTime(long time) {
    }

    /**
     * Returns true when the new bean has the same video id as the current one, and keeps the
     * current bean. A different id first clears all state, including isPlaying, and then makes the
     * new bean current. A null bean or a null current video id throws inside the try, and that
     * case is also treated as "same" (true).
     */
    public boolean setCurrentMusic(MusicBean musicBean) {
        if (mCurrentMusic == null) {
            mCurrentMusic = musicBean;
            isLast = false;
        } else {
            try {
                if (mCurrentMusic.getVideoId().equals(musicBean.getVideoId())) {
                    isLast = true;
                } else {
                    resetCurrent();
                    mCurrentMusic = musicBean;
                    isLast = false;
                }
            } catch (Exception e) {
                isLast = true;
            }
        }
        return isLast;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isLast() {
        return isLast;
    }

    public void onDestroy() {
        resetCurrent();
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        // The caller's list is stored by reference, so later adds to that list appear in the
        // queue, and clearMusicBeanList clears the caller's list too.
        this.musicBeanList = musicBeanList;
    }

    public void updateMusicBeanList(MusicBean musicBean) {
        // contains relies on MusicBean.equals, so duplicates are judged by that method.
        if (!musicBeanList.contains(musicBean)) musicBeanList.add(musicBean);
    }

    public void clearMusicBeanList() {
        musicBeanList.clear();
    }

    /**
     * An out-of-range index, whether negative or past the end, returns null instead of throwing.
     */
    public MusicBean getBeanByIndex(int index) {
        try {
            return musicBeanList.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns -1 when the bean is not in the queue.
     */
    public int getIndexByBean(MusicBean musicBean) {
        return musicBeanList.indexOf(musicBean);
    }

    public int getSize() {
        return musicBeanList.size();
    }


}
