package spark.androidgpmusic.freemusic.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /** The app's version name from the manifest; "" if it cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
