/*
 * A bare activity, startable from a non-activity context, whose only job is to show an
 * interstitial and then close. It finishes at once if showInterstitialNow returns false, and
 * otherwise on its second onResume.
 */
package spark.androidgpmusic.freemusic.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;

/**
 * activity for showing an interstitial ad
 */
public class ShowAd extends Activity {
    /**
     * Counts resumes: the first follows onCreate and the second follows any pause, such as one
     * caused by the ad, so reaching 2 closes the screen.
     */
    private int number = 0;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ShowAd.class);
        // NEW_TASK lets the start succeed from a context outside an activity task, and SINGLE_TOP
        // keeps a second copy from stacking on one already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        AdmobInterstitialSingleton instance = AdmobInterstitialSingleton.getInstance(this);
        boolean b = instance.showInterstitialNow();
        if (!b) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        number++;
        if (number >= 2) {
            finish();
        }
    }
}
