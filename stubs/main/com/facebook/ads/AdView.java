// Stand-in for the Audience Network ad SDK (not served): a plain view in its container; a load
// fills at once and calls back.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once on the caller's thread and never onError; the SDK loads over the
     * network and calls back later.
     */
    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void destroy() {
        listener = null;
    }
}
