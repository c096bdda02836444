/*
 * Shows the finished image from EffectType.resultBitmap and offers buttons that send the file at
 * EffectType.resultPath either to one specific app or to any app the user picks. onCreate sets up
 * a full-screen window and adds a banner ad only when a network is up. It then wires the buttons
 * and may show a rating dialog. Click handling lives in separate listener classes, which reach
 * back into the activity through the static check and launch helpers at the end. Each targeted
 * share first checks that the target package is installed and shows a toast if it is not.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import research.visulizations.multiphotocollage.R;

import unnamed.WhatsappShareClickListener;
import unnamed.FacebookShareClickListener;
import unnamed.InstagramShareClickListener;
import unnamed.ShareClickListener;
import unnamed.ShareAltClickListener;
import unnamed.BannerAdListener;
import unnamed.EffectType;
import unnamed.RateDialog;
import unnamed.RatingPrefs;
import unnamed.BackClickListener;
import unnamed.HomeClickListener;

public class multi_ShareActivity extends AppCompatActivity {
    /**
     * Views bound in initViews; they stay null until onCreate has run it.
     */
    public ImageView shareImage, sharewhatsapp, share_facebook, share_instagram,share_twitter;
    /**
     * Created only by loadBannerAd, so it stays null when there was no network at start-up, which
     * is why onDestroy checks it.
     */
    public AdView ad;
    public RelativeLayout btShare;
    public LinearLayout baannnerbottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window feature requests must come before setContentView, or the platform rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        baannnerbottom = (LinearLayout)findViewById(R.id.baannnerbottom);
        // Network state is checked once, here. If it is down, no ad view is created and the bottom
        // banner area is removed from the layout, with no later retry.
        if (isNetworkConnected()) {
            loadBannerAd();
            baannnerbottom.setVisibility(View.VISIBLE);
        } else {
            baannnerbottom.setVisibility(View.GONE);
        }
        initViews();
        showRateDialog();
    }

    public final void initViews() {
        findViewById(R.id.btBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btHome).setOnClickListener(new HomeClickListener(this));
        this.shareImage = (ImageView) findViewById(R.id.ivshareimage);
        this.sharewhatsapp = (ImageView) findViewById(R.id.sharewhatsapp);
        this.share_facebook = (ImageView) findViewById(R.id.share_facebook);
        this.share_instagram = (ImageView) findViewById(R.id.share_instagram);
        this.share_twitter = (ImageView) findViewById(R.id.share_twitter);
        this.btShare = (RelativeLayout) findViewById(R.id.btShare);
        this.sharewhatsapp.setOnClickListener(new WhatsappShareClickListener(this));
        this.share_facebook.setOnClickListener(new FacebookShareClickListener(this));
        this.share_instagram.setOnClickListener(new InstagramShareClickListener(this));
        this.share_twitter.setOnClickListener(new ShareClickListener(this));
        this.btShare.setOnClickListener(new ShareAltClickListener(this));
        // The preview reads the static EffectType.resultBitmap at the moment the screen is built,
        // while the share methods separately read the file named by EffectType.resultPath.
        this.shareImage.setImageBitmap(EffectType.resultBitmap);
    }

    public final void shareToFacebook() {
        if (isAppInstalled("com.facebook.katana")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // setType is called twice; the later image/jpeg call replaces "text", so the intent
            // goes out as a JPEG stream with the app name as its title.
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TITLE, "" + this.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EffectType.resultPath)));
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Restricting the intent to one package means the chooser lists only that app's
            // matching activities.
            intent.setPackage("com.facebook.katana");
            this.startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the package manager knows the name and false when it throws
     * NameNotFoundException; the activity details it fetches are not otherwise used.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void shareToAny() {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri sharedImageFileUri = Uri.fromFile(new File(EffectType.resultPath));
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, sharedImageFileUri);
        this.startActivity(Intent.createChooser(share, "Share image using"));
    }

    /**
     * Builds the same intent as shareToFacebook, addressed to a different package; the same toast
     * appears when that package is absent.
     */
    public final void shareToInstagram() {
        if (isAppInstalled("com.instagram.android")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TITLE, "" + this.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EffectType.resultPath)));
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            this.startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();

        }
    }

    public final void shareToTwitter() {
        if (isAppInstalled("com.twitter.android")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");
            intent.putExtra(Intent.EXTRA_TITLE, "" + this.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EffectType.resultPath)));
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.twitter.android");
            this.startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * a network that is still connecting counts as connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * The ad view uses the application context and the ad unit id from string resources. It is
     * attached to banner_container and given BannerAdListener before loadAd, so the listener is in
     * place for any load result.
     */
    public final void loadBannerAd() {
        this.ad = new AdView(this.getApplicationContext(), this.getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.ad);
        this.ad.setAdListener(new BannerAdListener(this));
        this.ad.loadAd();
    }

    @Override
    public void onDestroy() {
        // Destroying the ad before the activity's own teardown releases the ad view it holds.
        if (this.ad != null) {
            this.ad.destroy();
        }
        super.onDestroy();
    }

    /**
     * The dialog is shown each time this screen is created until the stored SetRateUs flag is
     * true; a missing flag reads as false.
     */
    public final void showRateDialog() {
        if (!RatingPrefs.getBoolean(this, "SetRateUs", false)) {
            new RateDialog.Builder(this).create().show();
        }

    }

    /**
     * These static helpers let the separate listener classes call the activity's methods; each one
     * forwards directly to the matching instance method.
     */
    public static boolean checkAppInstalled(multi_ShareActivity activity, String packageName) {
        return activity.isAppInstalled(packageName);
    }

    public static void launchInstagramShare(multi_ShareActivity activity) {
        activity.shareToInstagram();
    }

    public static void launchTwitterShare(multi_ShareActivity activity) {
        activity.shareToTwitter();
    }

    public static void launchFacebookShare(multi_ShareActivity activity) {
        activity.shareToFacebook();
    }

    public static void launchGenericShare(multi_ShareActivity activity) {
        activity.shareToAny();
    }
}
