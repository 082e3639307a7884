/*
 * A read-only wrapper around a private SharedPreferences file named after the app package plus a
 * fixed suffix.
 */
package spark.androidgpmusic.freemusic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SuperPrefs {

    private SharedPreferences sharedPreferences;

    private SuperPrefs(Context context) {
        String name = context.getPackageName() + "_shared_services_";
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SuperPrefs newInstance(Context context) {
        // Each call creates a new wrapper, but all of them open the same file name and so see the
        // same data.
        return new SuperPrefs(context);
    }

    public String getString(String key) {
        // Returns null when the key is absent, and throws ClassCastException if the stored value
        // is not a String.
        return sharedPreferences.getString(key, null);
    }

}
