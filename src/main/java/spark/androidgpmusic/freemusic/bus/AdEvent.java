/*
 * Bus event reporting an ad change, as DISPLAY or DISMISS in mAdStatus.
 */
package spark.androidgpmusic.freemusic.bus;

public class AdEvent {
    public enum AdStatus {
        DISPLAY, DISMISS
    }

    public AdEvent(AdStatus adStatus) {
        mAdStatus = adStatus;
    }

    public AdStatus mAdStatus;
}
