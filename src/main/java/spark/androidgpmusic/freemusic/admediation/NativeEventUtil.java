/*
 * Sends native-ad impression and click counts to Facebook app events through an AppEventsLogger
 * built from a context.
 */
package spark.androidgpmusic.freemusic.admediation;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class NativeEventUtil {
    private AppEventsLogger logger;
    private static NativeEventUtil mUtils;

    public NativeEventUtil(Context con) {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(con);
        }
    }

    /**
     * Returns the held instance when mUtils is set. Otherwise it builds a new wrapper, with its
     * own logger, that is not stored.
     */
    public static NativeEventUtil getLogger(Context con) {
        if (mUtils != null) {
            return mUtils;
        }

        return new NativeEventUtil(con);
    }

    /**
     * The event names are the strings sent as-is, so changing them splits the reported counts
     * under different names.
     */
    public void SetNative_Impression() {
        logger.logEvent("Native impression");
    }

    public void SetNative_Click() {
        logger.logEvent("Native Click");
    }
}
