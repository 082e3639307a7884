package spark.androidgpmusic.freemusic.localmusic.equalizer;

import android.content.Context;

/**
 * The local player's play mode, kept in preferences: 1 list, 2 shuffle, 3 repeat one.
 */
public class Settings {

    private static final String PREFS = "local_player";
    private static final String PLAY_MODE = "play_mode";

    public static int getPlayMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PLAY_MODE, 1);
    }

    public static void setPlayMode(Context context, int mode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(PLAY_MODE, mode).apply();
    }
}
