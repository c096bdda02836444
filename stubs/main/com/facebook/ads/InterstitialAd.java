// Stand-in for the Audience Network ad SDK (not served): a load fills at once and calls back;
// show() reports the ad displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Calls onInterstitialDisplayed and onInterstitialDismissed at once; the SDK opens a
     * full-screen ad and reports the dismissal only when the user closes it.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
