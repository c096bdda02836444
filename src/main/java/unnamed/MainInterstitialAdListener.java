/*
 * Implements every Audience Network interstitial callback for multi_MainActivity, but only
 * dismissal and error do any work. The other callbacks are left empty.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

/**
 * Reloads the main screen's interstitial after every dismissal, as InterstitialListener does for
 * the editors.
 */
public class MainInterstitialAdListener implements InterstitialAdListener {
    public final multi_MainActivity activity;

    public MainInterstitialAdListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Starts loading the next ad on the same object as soon as the current one closes,
        // reaching it through the activity's static accessor.
        multi_MainActivity.getInterstitialAd(activity).loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // This listener does not call loadAd on error, so after a failed load the ad stays
        // unloaded until a later dismissal reloads it.
        Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
