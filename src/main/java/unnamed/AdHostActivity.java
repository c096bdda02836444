/*
 * Extends the template editor with an interstitial ad and a replace button. The ad starts loading
 * when the screen is created, is shown right after the normal save only if it has finished
 * loading, and is destroyed with the activity. The replace button is made visible, and a picked
 * image that comes back under PICK_IMAGE is decoded and put in place of the selected cell's photo.
 * Subclasses answer readiness through isCollageReady, which isFrameReady returns.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import research.visulizations.multiphotocollage.R;

/**
 * The template editor with an interstitial, shown on save when loaded, and a button that replaces
 * the selected photo with one picked from the gallery.
 */
public abstract class AdHostActivity extends EditFragment {
    public static final int PICK_IMAGE = 12345;

    public InterstitialAd interstitialAd;

    public static InterstitialAd getInterstitialAd(AdHostActivity owner) {
        return owner.interstitialAd;
    }

    public abstract boolean isCollageReady();

    @Override
    public boolean isFrameReady() {
        return isCollageReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialListener(this));
        interstitialAd.loadAd();

        View replace = findViewById(R.id.btReplace);
        replace.setVisibility(View.VISIBLE);
        replace.setOnClickListener(new PickImageClickListener(this));
    }

    @Override
    public void save() {
        super.save();
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap photo = ImageManager.decode(this, data.getData(), PHOTO_SIZE);
            // A picture that fails to decode is dropped, and replaceSelected does nothing when no
            // cell is selected.
            if (photo != null) {
                templateView.replaceSelected(photo);
            }
        }
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }
}
