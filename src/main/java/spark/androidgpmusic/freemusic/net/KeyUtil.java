package spark.androidgpmusic.freemusic.net;

import android.content.Context;

import java.util.Random;

import spark.androidgpmusic.freemusic.R;

/**
 * Picks one YouTube Data API key from the pool in the app's values (youtube_api_keys).
 */
public class KeyUtil {

    public static String getRandomKey(Context context) {
        String[] keys = context.getResources().getStringArray(R.array.youtube_api_keys);
        return keys[new Random().nextInt(keys.length)];
    }
}
