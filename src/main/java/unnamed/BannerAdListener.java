/*
 * Logs banner ad load errors with their message and code; the loaded, clicked and impression
 * callbacks are left empty, so successful ads cause no action here.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BannerAdListener implements AdListener {
    public final AppCompatActivity activity;
    public BannerAdListener(AppCompatActivity activity) { this.activity = activity; }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
