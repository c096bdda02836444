/*
 * Home screen: it shows a banner ad only when a network is up, preloads an interstitial, and hands
 * this activity to the listener on each of six buttons. Opening an editor runs through
 * selectedMode. checkStoragePermission either asks for storage access or goes straight to
 * onPermissionGranted, which calls openSelectedMode to set the static EffectType flags and start
 * the matching photo selector. A permission result whose first entry is granted also reaches
 * onPermissionGranted. Both ads are released, and the handler's pending work is dropped, in
 * onDestroy.
 */
package research.visulizations.multiphotocollage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import lal.adhish.gifprogressbar.GifView;

import research.visulizations.multiphotocollage.R;

import unnamed.AdButtonClickListener;
import unnamed.CollageClickListener;
import unnamed.EffectType;
import unnamed.FrameClickListener;
import unnamed.BannerAdListener;
import unnamed.MainInterstitialAdListener;
import unnamed.RateClickListener;
import unnamed.ScrapbookClickListener;
import unnamed.AppShareClickListener;

public class multi_MainActivity extends AppCompatActivity {

    /**
     * The first back press sets this; from then on, back presses use the default handling.
     */
    public boolean backPressedOnce = false;
    /**
     * Read by openSelectedMode: 0 is grid collage, 1 free multi-photo, 2 free single photo, 3
     * frame; any other value starts nothing.
     */
    public int selectedMode;
    /**
     * Holds the dialog built by showAdDialog; each call replaces it.
     */
    public AlertDialog dialog;
    /**
     * Runs the single mode's delayed ad; what it still holds is dropped in onDestroy.
     */
    public final Handler handler = new Handler();

    /**
     * This is created only when a network was found in onCreate, so it can be null.
     */
    public AdView bannerAd;
    public LinearLayout bottomBannerLayout;

    public InterstitialAd interstitialAd;

    /**
     * Static accessor that gives the activity's interstitial to code that holds only the activity.
     */
    public static InterstitialAd getInterstitialAd(multi_MainActivity activity) {
        return activity.interstitialAd;
    }

    /**
     * Static entry that starts the storage check, and through it the mode launch, for code that
     * holds only the activity.
     */
    public static void triggerStoragePermissionCheck(multi_MainActivity activity) {
        activity.checkStoragePermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        bottomBannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);

        if (isNetworkAvailable()) {
            loadBannerAd();
            bottomBannerLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBannerLayout.setVisibility(View.GONE);
        }
        // The interstitial is loaded whether or not a network was found.
        loadInterstitialAd();

        setupClickListeners();
    }

    /**
     * Each listener is given this activity, so it can act on the fields and methods here.
     */
    public final void setupClickListeners() {

        findViewById(R.id.rate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.share).setOnClickListener(new AppShareClickListener(this));
        findViewById(R.id.collage).setOnClickListener(new CollageClickListener(this));
        findViewById(R.id.scapbook).setOnClickListener(new ScrapbookClickListener(this));
        findViewById(R.id.single).setOnClickListener(new AdButtonClickListener(this));
        findViewById(R.id.frame).setOnClickListener(new FrameClickListener(this));
    }

    public final void openSelectedMode() {
        // Both static EffectType flags are set in every handled case, so neither keeps a value
        // from an earlier mode. For example, selectedMode 2 sets singleMode true and frameMode
        // false and opens multi_FreeSinglePhotoSelectorActivity.
        switch (selectedMode) {
            case 0:
                EffectType.frameMode = false;
                EffectType.singleMode = false;
                startActivity(new Intent(getApplicationContext(), multi_CollagePhotoSelector.class));
                break;
            case 1:
                EffectType.frameMode = false;
                EffectType.singleMode = false;
                startActivity(new Intent(getApplicationContext(), multi_FreeMultiPhotoSelectorActivity.class));
                break;

            case 2:
                EffectType.frameMode = false;
                EffectType.singleMode = true;
                startActivity(new Intent(getApplicationContext(), multi_FreeSinglePhotoSelectorActivity.class));
                break;
            case 3:
                EffectType.frameMode = true;
                EffectType.singleMode = false;
                startActivity(new Intent(getApplicationContext(), multi_CollagePhotoSelectorFrame.class));
                break;

            default:
                break;
        }

    }

    public final void checkStoragePermission() {

        // Only read access is checked. When it is missing, read and write are both requested under
        // code 102, and the launch then waits for onRequestPermissionsResult.
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
            return;
        }

        onPermissionGranted();
    }

    public final void onPermissionGranted() {

        openSelectedMode();
    }

    public boolean isNetworkAvailable() {
        // A null active network means no connection; a connection that is still being set up
        // counts as available.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // The banner is built on the application context, with the banner placement id from
        // resources and a 50dp-high size, then added to banner_container before loading.
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();
    }

    public final void loadInterstitialAd() {
        // The interstitial uses the application context and its placement id from resources;
        // MainInterstitialAdListener receives this activity.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new MainInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    public void showAdDialog() {
        // The dialog is not cancelable, so back presses and outside taps leave it open; with the
        // transparent window background, only the inflated layout and its GIF show.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);
        GifView gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag; the exit happens on a later press.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            Toast.makeText(multi_MainActivity.this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null when no network was found in onCreate, hence the check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, as when the request is interrupted, changes nothing.
        if (grantResults.length <= 0) {
            return;
        }

        // A granted first entry, which is READ_EXTERNAL_STORAGE for the request made in
        // checkStoragePermission, opens the selected mode.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
