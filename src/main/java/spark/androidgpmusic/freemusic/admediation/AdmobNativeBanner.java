/*
 * Loads an AdMob unified native ad into the fixed admob_native_bottom layout and puts it in a
 * caller-supplied container. Binding is the same as in the full native ad except that no media
 * view is registered. Only success and failed are reported to the listener, and only from the
 * loaded-ad path.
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
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import spark.androidgpmusic.freemusic.R;

public class AdmobNativeBanner {
    private UnifiedNativeAdView adView;
    private AdLoader adLoader;

    public AdmobNativeBanner() {}

    public void load(final Context context, String adUnitId, final ViewGroup container, final AmListener amListener) {
        adLoader = new AdLoader.Builder(context, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // As with the full native ad, an ad that arrives while the loader still reports
                // loading is dropped without any callback.
                if (!adLoader.isLoading()) {
                    try {
                        adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_native_bottom, null);
                        initLayout(adView, unifiedNativeAd);
                        // Replaces any previous banner so the container holds a single ad view.
                        container.removeAllViews();
                        container.addView(adView);
                        amListener.success();

                    } catch (Exception e) {
                        amListener.failed();
                    }

                }
            }
        }).withAdListener(new AdListener() {
            // An empty body here means a load failure calls nothing on amListener. failed() is
            // reached only when inflating or binding throws.
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers headline, body, icon and call-to-action views before setNativeAd. The bottom
     * layout needs no ad_media view.
     */
    private void initLayout(UnifiedNativeAdView adView, UnifiedNativeAd unifiedNativeAd) {

        TextView heading = adView.findViewById(R.id.native_title);
        heading.setText(unifiedNativeAd.getHeadline());
        adView.setHeadlineView(heading);

        TextView body = adView.findViewById(R.id.native_text);
        body.setText(unifiedNativeAd.getBody());
        adView.setBodyView(body);

        ImageView imageView = adView.findViewById(R.id.native_icon_image);
        // With no icon, the ImageView keeps whatever its layout shows and is not registered as the
        // icon view.
        if (unifiedNativeAd.getIcon() != null) {
            imageView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.setIconView(imageView);
        }

        TextView cta = adView.findViewById(R.id.native_cta);
        cta.setText(unifiedNativeAd.getCallToAction());
        adView.setCallToActionView(cta);

        adView.setNativeAd(unifiedNativeAd);
    }
}
