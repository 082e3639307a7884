/*
 * Builds WindowManager.LayoutParams presets for the app's floating windows, one getter per window
 * shape, and picks the window type by Android version. Each getter returns the params it is given
 * when they are non-null and builds a new instance only for null, so a caller can keep and reuse
 * its own params. type() and typeWarning() choose a legacy type before Android O and
 * TYPE_APPLICATION_OVERLAY from O on.
 */
package spark.androidgpmusic.freemusic.player;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import spark.androidgpmusic.freemusic.app.AppContext;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class ParamsConfig {

    /**
     * Creates a wrap-content window anchored at the top-left, so x and y offsets count from that
     * corner. It is not focusable, so key input goes to the windows beneath, while touches outside
     * it are still reported as ACTION_OUTSIDE.
     */
    public static WindowManager.LayoutParams getSmall(WindowManager.LayoutParams params) {
        if (params == null) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
        }
        return params;
    }

    /**
     * Uses the same size and flags as getSmall, but the window is centered and its type comes from
     * typeWarning.
     */
    public static WindowManager.LayoutParams getWarning(WindowManager.LayoutParams params) {
        if (params == null) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    typeWarning(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    public static WindowManager.LayoutParams getMiddle(WindowManager.LayoutParams params) {
        // Fills the screen and dims everything behind it, while staying unfocusable.
        return params==null? params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type(),
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT):params;
    }

    public static WindowManager.LayoutParams getFull(WindowManager.LayoutParams params) {
        if (params == null) {
            // Matches getMiddle but adds FLAG_FULLSCREEN and asks for landscape orientation while
            // the window is shown.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    type(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return params;
    }

    public static WindowManager.LayoutParams getFrame(WindowManager.LayoutParams params) {
        // Creates a full-width, content-height window whose only flag is FLAG_NOT_TOUCH_MODAL, so
        // touches outside it reach the windows behind. Without FLAG_NOT_FOCUSABLE it can take
        // focus and key input, and no gravity is set.
        return params==null?params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT):params;
    }

    public static WindowManager.LayoutParams getWeb(WindowManager.LayoutParams params) {
        // Uses the two-argument constructor, which leaves the type as TYPE_APPLICATION with no
        // flags, so unlike the other presets it is not an overlay type.
        return params==null?params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT):params;
    }

    public static WindowManager.LayoutParams getClose(WindowManager.LayoutParams params) {
        if (params == null) {
            // Creates a bottom-centered, full-width strip without the hardware-acceleration or
            // dimming flags.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type(),
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        return params;
    }

    public static int type() {
        // Before Android O, this returns TYPE_SYSTEM_ERROR only when both SuperSp checks are true,
        // and TYPE_PHONE otherwise. From O on, every branch gives TYPE_APPLICATION_OVERLAY.
        if (SuperSp.isFromFacebook(AppContext.getAppContext())) {
            if (SuperSp.isLockEnable(AppContext.getAppContext())) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        } else {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        }
    }

    public static int typeWarning() {
        // Uses the same version split without the SuperSp checks, so it always returns
        // TYPE_SYSTEM_ERROR below O.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    }
}
