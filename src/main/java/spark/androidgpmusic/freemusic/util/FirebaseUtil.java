/*
 * Sends Firebase Analytics events. Each method builds a Bundle with a single string parameter and
 * logs it under a fixed event name. addNotificationEvent is the only one that takes the caller's
 * Context; all the others get the analytics instance from AppContext.getAppContext().
 */
package spark.androidgpmusic.freemusic.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import spark.androidgpmusic.freemusic.app.AppContext;

public class FirebaseUtil {

    public static void addUserFacebookEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("user_from_fb", "fb_user");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("user", bundle);
    }

    public static void addNotificationEvent(Context context, String isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("notification_is_new", isNew);
        // Uses the Context passed in rather than the application context, so the caller must
        // supply a non-null one.
        FirebaseAnalytics.getInstance(context).logEvent("notification", bundle);
    }

    // 2 = caption, 1 = video, anything else = audio
    public static void addDownloadEvent(int format) {
        Bundle bundle = new Bundle();
        // The ternary tests 2 before 1, so values such as 0, 3 or -1 all fall through to "audio".
        String type = format == 2 ? "caption" : format == 1 ? "video" : "audio";
        bundle.putString("download_music_type", type);
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("download_music", bundle);
    }

    public static void addSearchEvent(String key) {
        Bundle bundle = new Bundle();
        // The search text is sent exactly as the user entered it, with no trimming or length limit
        // applied here.
        bundle.putString("search_key", key);
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("search_music", bundle);
    }

    public static void addLaunchLocalEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("open_local_music", "launch_local");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("local_music", bundle);
    }

    public static void addClickRadioEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("open_radio_music", "launch_radio");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("radio_music", bundle);
    }

    public static void addYoutubeFetchEvent(boolean isFromClick) {
        Bundle bundle = new Bundle();
        // Both outcomes go under the same event name and differ only in the parameter key, so a
        // click and a success are told apart by which key is present.
        if (isFromClick) {
            bundle.putString("youtube_fetch_click", "fetch_click");
        } else {
            bundle.putString("youtube_fetch_success", "fetch_success");
        }
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("fetch_youtube_music", bundle);
    }

}
