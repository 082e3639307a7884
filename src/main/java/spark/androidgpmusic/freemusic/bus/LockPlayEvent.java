/*
 * Bus event carrying one isLockPlaying flag; the constructor argument always replaces the field's
 * initial true.
 */
package spark.androidgpmusic.freemusic.bus;

public class LockPlayEvent {
    private boolean isLockPlaying = true;

    public LockPlayEvent(boolean isLockPlaying) {
        this.isLockPlaying = isLockPlaying;
    }

    public boolean isLockPlaying() {
        return isLockPlaying;
    }
}
