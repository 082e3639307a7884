/*
 * Process-wide singleton holding the play queue, the current song, the play mode, the playback
 * position and the audio session id, shared by the playing service and other classes. The play
 * mode is read from Settings on first creation. Mode 2 shuffles the list whenever it is set or
 * refilled, and mode 3 makes next and previous return the current song. Next and previous move by
 * the current song's index in the list, wrapping forward past the end and stopping at index 0
 * going back.
 */
package spark.androidgpmusic.freemusic.localmusic.playing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.localmusic.equalizer.Settings;
import spark.androidgpmusic.freemusic.localmusic.local.Song;

public class LocalQueueLab {

    private ArrayList<Song> mQueues;
    private Song mCurrentSong;
    private int playMode;
    /**
     * Position mirrored here by LocalPlayingService on each tick, seek and new song.
     */
    private int timeCurrent = 0;
    private int sessionID = 0;

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        // mode 2: shuffle
        if (playMode == 2) {
            // The list is shuffled in place, so switching to another mode later keeps the shuffled
            // order.
            Collections.shuffle(mQueues);
        }
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    public int getTimeCurrent() {
        return timeCurrent;
    }

    public void setTimeCurrent(int timeCurrent) {
        this.timeCurrent = timeCurrent;
    }

    /**
     * Requires a current song; the duration is read straight from it.
     */
    public int getTimeTotal() {
        return mCurrentSong.duration;
    }

    private static LocalQueueLab sLocalQueueLab;

    private LocalQueueLab() {
        mQueues = new ArrayList<>();
        playMode = Settings.getPlayMode(AppContext.getAppContext());
    }

    public static LocalQueueLab getQueueLab() {
        if (sLocalQueueLab == null) {
            sLocalQueueLab = new LocalQueueLab();
        }
        return sLocalQueueLab;
    }

    public ArrayList<Song> getQueues() {
        return mQueues;
    }

    public void clearQueues() {
        mQueues.clear();
    }

    /**
     * Replaces the whole queue. The current song is left as it was and may no longer be in the
     * list.
     */
    public void addMusicListToQueue(List<Song> musics) {
        mQueues.clear();
        mQueues.addAll(musics);
        if (playMode == 2) {
            Collections.shuffle(mQueues);
        }
    }

    public Song getCurrentSong() {
        return mCurrentSong;
    }


    public Song getNextSong() {
        // mode 3: repeat the current song
        if (playMode == 3) {
            return mCurrentSong;
        }
        if (mQueues.size() == 0) {
            return null;
        }
        // indexOf matches with equals. With 3 songs and the current one at index 2, index becomes
        // 3 and wraps to 0. A current song missing from the list gives -1 + 1 = 0, the first song.
        int index = mQueues.indexOf(mCurrentSong) + 1;
        if (index >= mQueues.size()) {
            index = 0;
        }
        mCurrentSong = mQueues.get(index);
        return mCurrentSong;
    }

    public Song getPreviousSong() {
        if (playMode == 3) {
            return mCurrentSong;
        }
        if (mQueues.size() == 0) {
            return null;
        }
        // From index 0, -1 is clamped back to 0. A missing current song gives -2, which also
        // becomes 0.
        int index = mQueues.indexOf(mCurrentSong) - 1;
        if (index < 0) {
            index = 0;
        }
        mCurrentSong = mQueues.get(index);
        return mCurrentSong;
    }

    public void setCurrentSong(Song currentSong) {
        mCurrentSong = currentSong;
    }

    public void delete(Song song) {
        // Removes only the first equal entry; the current song is not changed even if it was the
        // one removed.
        mQueues.remove(song);
    }
}
