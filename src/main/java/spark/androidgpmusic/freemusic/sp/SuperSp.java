package spark.androidgpmusic.freemusic.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import spark.androidgpmusic.freemusic.app.AppContext;

/**
 * The app's settings and caches in one SharedPreferences file. The calls without a Context use
 * the application context. Flags are false until set; the chart country defaults to the device's.
 */
public class SuperSp {
    private static final String NAME = "super_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(AppContext.getAppContext());
    }

    public static boolean isFromFacebook(Context context) {
        return sp(context).getBoolean("from_facebook", false);
    }

    public static boolean isLockEnable(Context context) {
        return sp(context).getBoolean("lock_enable", false);
    }

    public static boolean isDownloadEnable(Context context) {
        return sp(context).getBoolean("download_enable", false);
    }

    public static boolean isPersonalizedAdsEnable(Context context) {
        return sp(context).getBoolean("personalized_ads", false);
    }

    public static void setPersonalizedAdsEnable(Context context, boolean enable) {
        sp(context).edit().putBoolean("personalized_ads", enable).apply();
    }

    /** The chart country, an ISO code such as "US". */
    public static String getCountryCode() {
        return sp().getString("country_code", Locale.getDefault().getCountry());
    }

    public static void setCountryCode(Context context, String code) {
        sp(context).edit().putString("country_code", code).apply();
    }

    /** The last parsed charts (a TopCountry as JSON) and the country code they were parsed for. */
    public static String getTopCache() {
        return sp().getString("top_cache", null);
    }

    public static void setTopCache(String json) {
        sp().edit().putString("top_cache", json).apply();
    }

    public static String getCacheCode() {
        return sp().getString("cache_code", null);
    }

    public static void setCacheCode(String code) {
        sp().edit().putString("cache_code", code).apply();
    }

    /** An artist's parsed page (an ArtistBean as JSON), by artist id. */
    public static String getArtistCache(String artistId) {
        return sp().getString("artist_" + artistId, null);
    }

    public static void setArtistCache(String artistId, String json) {
        sp().edit().putString("artist_" + artistId, json).apply();
    }

    public static String getFireStorageCache(Context context) {
        return sp(context).getString("fire_storage_cache", null);
    }

    public static void setFireStorageCache(Context context, String json) {
        sp(context).edit().putString("fire_storage_cache", json).apply();
    }

    public static long getFireStorageCacheTime(Context context) {
        return sp(context).getLong("fire_storage_cache_time", 0);
    }

    public static void setFireStorageCacheTime(Context context, long time) {
        sp(context).edit().putLong("fire_storage_cache_time", time).apply();
    }

    /** The replacement server's base address, e.g. "http://127.0.0.1:8080/"; null when unset. */
    public static String getServerAddress() {
        return sp().getString("server_address", null);
    }

    public static void setServerAddress(Context context, String address) {
        sp(context).edit().putString("server_address", address).apply();
    }
}
