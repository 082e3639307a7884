/*
 * Wraps one process-wide AdMob interstitial and throttles how often it may be shown. The first
 * getInstance call creates the ad and starts loading it. Listener callbacks keep the shared state
 * current: opening an ad posts a DISPLAY event on the default EventBus and records the show time,
 * closing posts DISMISS and preloads the next ad, and a load failure sets a flag. The two show
 * methods differ only in their minimum gap since the last show, 30 seconds versus 3 minutes.
 */
package spark.androidgpmusic.freemusic.admediation;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;

import spark.androidgpmusic.freemusic.bus.AdEvent;

public class AdmobInterstitialSingleton {

    /**
     * Static, so every holder of the singleton drives the same ad object.
     */
    private static InterstitialAd mInterstitialAd;

    private static AdmobInterstitialSingleton sInterstitialSingleton;
    /**
     * Starts at 0, so the first show call always passes the time-gap check.
     */
    public static long lastShowAdTimeStamp = 0;

    /**
     * The activity is used only on the first call, to build the ad; later calls ignore their
     * argument.
     */
    public static AdmobInterstitialSingleton getInstance(Activity context) {
        if (sInterstitialSingleton == null) {
            sInterstitialSingleton = new AdmobInterstitialSingleton(context);
        }
        return sInterstitialSingleton;
    }

    /**
     * Lets callers push back the throttle window, for example after showing some other ad.
     */
    public void setCurrentAdShowTime(Long currentTime) {
        lastShowAdTimeStamp = currentTime;
    }

    /**
     * Set when a load fails and cleared by the next show call that passes the time gap, which also
     * reloads.
     */
    private boolean mError;

    private AdmobInterstitialSingleton(Activity context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(AdmobConfig.AD_INTERSTITIAL);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mError = true;
            }

            @Override
            public void onAdOpened() {
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISPLAY));
                lastShowAdTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISMISS));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public boolean showInterstitialNow() {
        long currentTime = System.currentTimeMillis();
        boolean isShow = false;
        // Example: if the last show was at 10,000 ms, a call at 35,000 ms is skipped (gap 25,000),
        // and a call at 40,000 ms may show.
        if ((currentTime - lastShowAdTimeStamp) >= 30_000) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                isShow = true;
            }
            // after a load failure, reload and report nothing shown
            if (mError) {
                mError = false;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                isShow = false;
            }
        }
        return isShow;
    }

    public boolean showInterstitial() {
        long currentTime = System.currentTimeMillis();
        boolean isShow = false;
        // 3 * 60 * 1_000 = 180,000 ms, a three-minute minimum gap.
        if ((currentTime - lastShowAdTimeStamp) >= 3 * 60 * 1_000) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                isShow = true;
            }
            // after a load failure, reload and report nothing shown
            if (mError) {
                mError = false;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                isShow = false;
            }
        }
        return isShow;
    }
}
