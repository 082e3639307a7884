package spark.androidgpmusic.freemusic.player;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.module.MusicBean;

/**
 * Process-wide play queue of YouTube tracks and the track now playing in YTService.
 */
public class QueueLab {

    private static QueueLab sQueueLab;
    private ArrayList<MusicBean> mQueues = new ArrayList<>();
    private MusicBean mCurrentMusic;

    public static QueueLab getQueueLab() {
        if (sQueueLab == null) {
            sQueueLab = new QueueLab();
        }
        return sQueueLab;
    }

    public ArrayList<MusicBean> getQueues() {
        return mQueues;
    }

    public void clearQueues() {
        mQueues.clear();
    }

    /**
     * Replaces the queue with the list; current is the track to play first.
     */
    public void addMusicListToQueue(List<MusicBean> musics, MusicBean current) {
        mQueues.clear();
        mQueues.addAll(musics);
        mCurrentMusic = current;
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    public void setCurrentMusic(MusicBean currentMusic) {
        mCurrentMusic = currentMusic;
    }

    /**
     * Wraps from the last track to the first; a current track not in the queue gives the first.
     * An empty queue gives null.
     */
    public MusicBean getNextMusic() {
        if (mQueues.size() == 0) {
            return null;
        }
        int index = mQueues.indexOf(mCurrentMusic) + 1;
        if (index >= mQueues.size()) {
            index = 0;
        }
        mCurrentMusic = mQueues.get(index);
        return mCurrentMusic;
    }

    /**
     * Does not wrap: before the first track the first is given again. An empty queue gives null.
     */
    public MusicBean getPreviousMusic() {
        if (mQueues.size() == 0) {
            return null;
        }
        int index = Math.max(mQueues.indexOf(mCurrentMusic) - 1, 0);
        mCurrentMusic = mQueues.get(index);
        return mCurrentMusic;
    }
}
