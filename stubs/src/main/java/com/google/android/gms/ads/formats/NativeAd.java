// Stand-in for Google Mobile Ads' formats.NativeAd: only its Image (an ad's icon), as
// UnifiedNativeAd.getIcon() hands it back.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
