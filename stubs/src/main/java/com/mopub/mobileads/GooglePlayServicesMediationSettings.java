// Stand-in for the MoPub AdMob adapter's GooglePlayServicesMediationSettings: holds the extras
// bundle (such as "npa") that the adapter would attach to its AdMob requests.
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesMediationSettings implements MediationSettings {
    private final Bundle mNpaBundle;

    public GooglePlayServicesMediationSettings(Bundle npaBundle) {
        mNpaBundle = npaBundle;
    }
}
