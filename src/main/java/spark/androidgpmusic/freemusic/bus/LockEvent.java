/*
 * Bus event carrying one lock flag, set at construction and read through isLock.
 */
package spark.androidgpmusic.freemusic.bus;

public class LockEvent {
    public LockEvent(boolean lock){
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }

    boolean lock;
}
