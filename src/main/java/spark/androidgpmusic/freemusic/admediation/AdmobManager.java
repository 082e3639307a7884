/*
 * Starts the ad SDKs once for the app, first AdMob with the app id from resources, then MoPub with
 * a configuration built from a fixed ad unit id. The personalized-ads preference is read before
 * MoPub's configuration is built. The MoPub completion callback does nothing, so no caller waits
 * for initialization to finish.
 */
package spark.androidgpmusic.freemusic.admediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class AdmobManager {
    public static void initAds(final Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

        SdkConfiguration sdkConfiguration;
        if (SuperSp.isPersonalizedAdsEnable(context)) {
            sdkConfiguration = builder.build();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            sdkConfiguration = builder.build();
        }

        MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        });
    }
}
