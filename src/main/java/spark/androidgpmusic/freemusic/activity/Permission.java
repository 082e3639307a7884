package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Permission {
    public static boolean checkPermission(Context activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                return false;
            }
        }
        return true;
    }
}
