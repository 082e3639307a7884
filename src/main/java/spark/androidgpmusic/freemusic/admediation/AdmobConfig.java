/*
 * Holds the AdMob ad unit ids, choosing each at class initialization between a debug value and a
 * release placeholder.
 */
package spark.androidgpmusic.freemusic.admediation;

public class AdmobConfig {
    public static boolean IS_DEBUG;

    public static final String AD_INTERSTITIAL = false ? "ca-app-pub-0000000" : "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * IS_DEBUG has no initializer, so it is still false when these constants are computed;
     * assigning it later does not change the already-fixed strings.
     */
    public static final String AD_NATIVE_SPLASH = IS_DEBUG ? "ca-app-pub-3940256099942544/2247696110" : "YOUR_ADMOB_NATIVE_SPLASH_AD_UNIT_ID";

    public static final String AD_NATIVE_RADIO_PLAYING = !IS_DEBUG ? "YOUR_ADMOB_NATIVE_RADIO_PLAYING_AD_UNIT_ID" : "ca-app-pub-3940256099942544/2247696110";

}
