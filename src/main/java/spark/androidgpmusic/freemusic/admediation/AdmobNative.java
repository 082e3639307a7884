/*
 * Loads one AdMob unified native ad into a caller-supplied layout and container, reporting the
 * outcome through AmListener. On load, the layout is inflated, its asset views are bound to the
 * ad, and it replaces whatever the container held. Load failures and click and close events are
 * forwarded to the listener. Impressions and clicks are also logged as app events, but only for
 * the splash ad unit.
 */
package spark.androidgpmusic.freemusic.admediation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import spark.androidgpmusic.freemusic.R;

public class AdmobNative {
    private UnifiedNativeAdView adView;
    private AdLoader adLoader;

    public AdmobNative() {
    }

    /**
     * adLayoutRes must inflate to a UnifiedNativeAdView containing native_title, native_text,
     * native_icon_image, native_cta and ad_media. Otherwise the cast or a view lookup throws
     * inside the try, and failed() is called instead of success().
     */
    public void load(final Context context, final String id, final ViewGroup container, final int adLayoutRes, final AmListener amListener) {
        adLoader = new AdLoader.Builder(context, id).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad is used only once the loader reports it is no longer loading. If it is
                // still loading, this ad is dropped and neither success nor failed is called for
                // it.
                if (!adLoader.isLoading()) {
                    try {
                        adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(adLayoutRes, null);
                        initLayout(adView, unifiedNativeAd);
                        // Clearing first means the container ends up with exactly one ad view,
                        // even when load is called again on the same container.
                        container.removeAllViews();
                        container.addView(adView);
                        amListener.success();

                    } catch (Exception e) {
                        amListener.failed();
                    }
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                amListener.failed();
            }

            @Override
            public void onAdImpression() {
                // The id passed to load decides whether events are logged, by matching it against
                // the splash unit id.
                if (AdmobConfig.AD_NATIVE_SPLASH.equals(id))
                    NativeEventUtil.getLogger(context).SetNative_Impression();
            }

            @Override
            public void onAdClicked() {
                if (AdmobConfig.AD_NATIVE_SPLASH.equals(id))
                    NativeEventUtil.getLogger(context).SetNative_Click();

                // Clicks reach the listener for every ad unit; only the app-event logging is
                // limited to splash.
                amListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                amListener.onAdClosed();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view is registered with the ad view so the SDK can track clicks on it.
     * setNativeAd comes last, after every asset has been registered.
     */
    private void initLayout(UnifiedNativeAdView adView, UnifiedNativeAd unifiedNativeAd) {
        TextView heading = adView.findViewById(R.id.native_title);
        heading.setText(unifiedNativeAd.getHeadline());
        adView.setHeadlineView(heading);

        TextView body = adView.findViewById(R.id.native_text);
        body.setText(unifiedNativeAd.getBody());
        adView.setBodyView(body);

        ImageView imageView = adView.findViewById(R.id.native_icon_image);
        // Ads without an icon leave the ImageView's existing image in place and do not register it
        // as the icon view.
        if (unifiedNativeAd.getIcon() != null) {
            imageView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.setIconView(imageView);
        }

        TextView cta = adView.findViewById(R.id.native_cta);
        cta.setText(unifiedNativeAd.getCallToAction());
        adView.setCallToActionView(cta);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setNativeAd(unifiedNativeAd);
    }
}
