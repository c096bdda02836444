/*
 * Receives callbacks from the host activity's Facebook Audience Network interstitial ad. After the
 * user dismisses the ad it calls loadAd on the host's ad again, so a fresh one can be ready for
 * the next show. Load errors are only logged with message and code, and the remaining callbacks do
 * nothing.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {
    public final AdHostActivity owner;

    public InterstitialListener(AdHostActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        InterstitialAd interstitialAd = AdHostActivity.getInterstitialAd(owner);
        interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
