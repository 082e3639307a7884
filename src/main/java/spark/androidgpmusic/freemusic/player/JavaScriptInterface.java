/*
 * Bridges the player page's script to the app. Each @JavascriptInterface method can be called from
 * page script, and each republishes what it receives as an EventBus post. Playback time becomes a
 * TimeEvent, and errors, readiness and player states become a StateEvent carrying a string code.
 */
package spark.androidgpmusic.freemusic.player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

import spark.androidgpmusic.freemusic.bus.StateEvent;
import spark.androidgpmusic.freemusic.bus.TimeEvent;

public class JavaScriptInterface {

    /**
     * Both values go into the event exactly as received, with no parsing.
     */
    @JavascriptInterface
    public void onCurrentTimeChanged(String currentTime, String duration) {
        EventBus.getDefault().post(new TimeEvent(currentTime, duration));
    }

    @JavascriptInterface
    public void onPlayerError(String data) {
        // The error data is dropped, so every error posts the same code "9".
        EventBus.getDefault().post(new StateEvent("9"));

    }

    @JavascriptInterface
    public void onPlayerReady() {
        Log.d("JavaScriptInterface", "onPlayerReady: ");
        // Readiness always posts code "10", a value outside the state codes below.
        EventBus.getDefault().post(new StateEvent("10"));

    }

    @JavascriptInterface
    public void onPlayerStateChanged(String state) {
        // Re-posts the six listed codes unchanged, and any other string posts nothing.
        switch (state) {
            case "-1":
                EventBus.getDefault().post(new StateEvent("-1"));
                break;
            case "0":
                EventBus.getDefault().post(new StateEvent("0"));
                break;
            case "1":
                EventBus.getDefault().post(new StateEvent("1"));
                break;
            case "2":
                EventBus.getDefault().post(new StateEvent("2"));
                break;
            case "3":
                EventBus.getDefault().post(new StateEvent("3"));
                break;
            case "5":
                EventBus.getDefault().post(new StateEvent("5"));
                break;
        }
    }
}
