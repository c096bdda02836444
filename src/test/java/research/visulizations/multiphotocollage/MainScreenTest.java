/*
 * Checks the launcher screen: application start-up, the rate and share buttons, the
 * permission-gated mode buttons, the delayed interstitial before the single-photo selector, banner
 * visibility by network state, and the double-back exit. Most tests build multi_MainActivity
 * through Robolectric and read started intents, dialogs and toasts through shadows. The main
 * looper is advanced by hand to get past the ad delay.
 */
package research.visulizations.multiphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import research.visulizations.multiphotocollage.activity.multi_CollageActivity;
import research.visulizations.multiphotocollage.activity.multi_CollagePhotoSelector;
import research.visulizations.multiphotocollage.activity.multi_CollagePhotoSelectorFrame;
import research.visulizations.multiphotocollage.activity.multi_FreeMultiPhotoSelectorActivity;
import research.visulizations.multiphotocollage.activity.multi_FreeSinglePhotoSelectorActivity;
import research.visulizations.multiphotocollage.activity.multi_MainActivity;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;
import unnamed.MainInterstitialAdListener;
import unnamed.RateDialog;

public class MainScreenTest extends AppScreens {

    public static multi_MainActivity main() {
        // setup runs create, start and resume and makes the activity visible, so the click
        // listeners are in place before the test clicks.
        return Robolectric.buildActivity(multi_MainActivity.class).setup().get();
    }

    public static void grantStorage() {
        // Granted on the application shadow so the permission check finds storage already allowed;
        // the denial test instead leaves it ungranted and answers the request by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void startRunsTheApplicationThenTheLauncher() {
        // Starting the launcher through Host also creates the application object, whose class and
        // ad initialisation are checked next.
        Host host = new Host(intent(multi_MainActivity.class));
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        assertTrue(AudienceNetworkAds.initialized);
        assertTrue(host.top() instanceof multi_MainActivity);
    }

    @Test
    public void rateOpensTheRateDialog() {
        main().findViewById(R.id.rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheAppsStoreLinkThroughAChooser() {
        main().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the real SEND intent in EXTRA_INTENT, and its text carries the store
        // listing for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=research.visulizations.multiphotocollage",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void collageScrapbookAndFrameOpenTheirSelectorsOnceAllowed() throws Exception {
        gallery(1);
        // The button names are the layout ids, including the scapbook spelling, and each index
        // pairs with the selector class below.
        String[] buttons = {"collage", "scapbook", "frame"};
        Class<?>[] selectors = {multi_CollagePhotoSelector.class, multi_FreeMultiPhotoSelectorActivity.class,
                multi_CollagePhotoSelectorFrame.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh Host is used for each button, so the selector opened in one pass is not the
            // top screen of the next.
            Host host = new Host(intent(multi_MainActivity.class));
            host.step(buttons[i]);
            assertEquals(selectors[i], host.top().getClass());
        }
    }

    @Test
    public void aDeniedPermissionOpensNothingAndAGrantedOneOpensTheMode() {
        multi_MainActivity main = main();
        main.findViewById(R.id.frame).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The frame button asks for storage with request code 102, and the test answers with the
        // same code and permissions.
        assertEquals(102, asked.requestCode);
        main.onRequestPermissionsResult(102, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied, no screen with a component may start.
        assertNull(nextScreen());
        main.onRequestPermissionsResult(102, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting both starts the frame selector, since frame was the mode chosen before asking.
        assertEquals(multi_CollagePhotoSelectorFrame.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void singleWaitsOnTheGifThenOpensTheSelectorAndShowsTheInterstitial() {
        grantStorage();
        multi_MainActivity main = main();
        boolean[] shown = {false};
        // The anonymous subclass records the display while keeping the reload on dismissal
        // inherited from MainInterstitialAdListener.
        main.interstitialAd.setAdListener(new MainInterstitialAdListener(main) {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                shown[0] = true;
            }
        });
        main.findViewById(R.id.single).performClick();
        // The waiting dialog with its GIF is shown before the selector opens.
        assertTrue(main.dialog.isShowing());
        assertTrue(main.dialog.findViewById(R.id.gifView).isShown());
        // Nothing has started at 2900 ms, while the extra 200 ms reaching 3100 ms passes the wait,
        // so the delay ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(main.dialog.isShowing());
        // Mode 2 is the single-photo mode.
        assertEquals(2, main.selectedMode);
        assertEquals(multi_FreeSinglePhotoSelectorActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(shown[0]);
        // The ad object is expected to report a loaded ad once the display is over.
        assertTrue(main.interstitialAd.isAdLoaded());
    }

    @Test
    public void closingTheScreenDuringTheWaitDropsTheDelayedAd() {
        grantStorage();
        ActivityController<multi_MainActivity> screen = Robolectric.buildActivity(multi_MainActivity.class).setup();
        screen.get().findViewById(R.id.single).performClick();
        // Destroying the activity before the 3100 ms mark must cancel the pending step, so nothing
        // starts.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(nextScreen());
    }

    @Test
    public void singleWithoutAnAdOpensTheSelectorAtOnce() {
        grantStorage();
        multi_MainActivity main = main();
        // With no ad object, the single button skips both the dialog and the wait.
        main.interstitialAd = null;
        main.findViewById(R.id.single).performClick();
        assertNull(main.dialog);
        assertEquals(multi_FreeSinglePhotoSelectorActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void bannersShowOnlineAndHideOffline() {
        Class<?>[] screens = {multi_MainActivity.class, multi_ShareActivity.class, multi_CollagePhotoSelector.class,
                multi_CollageActivity.class};
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first pass runs online with the default network, and the second runs after
        // setActiveNetworkInfo(null) has taken the device offline.
        for (int online = 1; online >= 0; online--) {
            for (Class<?> screen : screens) {
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
                assertEquals(online == 1 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.baannnerbottom).getVisibility());
                // online doubles as the expected number of banner views in the container: 1 online
                // and 0 offline.
                assertEquals(online, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
            }
            shadowOf(network).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void backTwiceExits() {
        multi_MainActivity main = main();
        main.onBackPressed();
        // The first back press only shows the toast and keeps the activity; the second finishes
        // it.
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
