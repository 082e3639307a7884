// Stand-in for the MoPub SDK's MediationSettings: settings handed to a mediated network's adapter.
package com.mopub.common;

public interface MediationSettings {
}
