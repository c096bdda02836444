// Stand-in for the Audience Network ad SDK (not served): there is no ads process here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * Always false here; the SDK reports whether the current process is its ads process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
