/*
 * Reports whether the app may draw overlays: from Android M on this needs the user-granted
 * permission, and on older versions the answer is always true.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Permission {
    public static boolean checkPermission(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                return false;
            }
        }
        return true;
    }
}
