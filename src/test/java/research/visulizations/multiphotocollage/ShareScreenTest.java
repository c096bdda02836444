/*
 * Checks the share screen by building a fresh screen with share() in each test, clicking one of
 * its buttons or a rating-dialog button, and reading what was launched with sent(). Before each
 * test, a 40 by 30 bitmap and the path of a new file in the test folder are put in EffectType's
 * static result fields. The tests confirm that the screen shows that bitmap and shares that file.
 * Sends to other apps arrive wrapped: the started intent carries the actual send in its
 * EXTRA_INTENT extra.
 */
package research.visulizations.multiphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;
import unnamed.EffectType;
import unnamed.RatingPrefs;

public class ShareScreenTest extends AppScreens {
    public File saved;

    @Before
    public void saveAResult() throws Exception {
        // Only the path matters here: nothing is written to the file, so the tests compare Uris
        // built from it and never its contents.
        saved = folder.newFile("collage.jpg");
        EffectType.resultBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        EffectType.resultPath = saved.getAbsolutePath();
    }

    public static multi_ShareActivity share() {
        return Robolectric.buildActivity(multi_ShareActivity.class).setup().get();
    }

    public static Intent sent() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive launches. It gives null when nothing was started, which the not-installed
        // test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void thePreviewShowsTheSavedCollage() {
        ImageView preview = (ImageView) share().findViewById(R.id.ivshareimage);
        assertSame(EffectType.resultBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    @Test
    public void eachAppTargetSendsTheSavedFileToThatApp() {
        int[] buttons = {R.id.sharewhatsapp, R.id.share_facebook, R.id.share_instagram, R.id.share_twitter};
        // These names pair with the buttons by index, so the two arrays must stay in the same
        // order.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
        multi_ShareActivity share = share();
        for (int i = 0; i < apps.length; i++) {
            PackageInfo app = new PackageInfo();
            app.packageName = apps[i];
            // Installs accumulate across the loop, and the getPackage check proves that each click
            // targets the app just installed rather than an earlier one.
            shadowOf(share.getPackageManager()).installPackage(app);
            share.findViewById(buttons[i]).performClick();
            Intent send = sent().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            assertEquals("image/jpeg", send.getType());
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aTargetAppThatIsNotInstalledOnlyToasts() {
        share().findViewById(R.id.sharewhatsapp).performClick();
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        assertNull(sent());
    }

    @Test
    public void shareSendsTheFileToAnyApp() {
        share().findViewById(R.id.btShare).performClick();
        Intent send = sent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFinishesAndHomeReturnsToTheMainScreenAboveNothing() {
        multi_ShareActivity back = share();
        back.findViewById(R.id.btBack).performClick();
        assertTrue(back.isFinishing());
        multi_ShareActivity home = share();
        home.findViewById(R.id.btHome).performClick();
        Intent main = sent();
        assertEquals(multi_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theRateDialogShowsUntilRated() {
        share();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rating_button_negative).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default passed is the opposite of the expected value, so the assert fails if the
        // negative button wrote nothing.
        assertFalse(RatingPrefs.getBoolean(RuntimeEnvironment.getApplication(), "SetRateUs", true));
        share();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rating_button_positive).performClick();
        assertTrue(RatingPrefs.getBoolean(RuntimeEnvironment.getApplication(), "SetRateUs", false));
        assertEquals(Uri.parse("market://details?id=research.visulizations.multiphotocollage&hl=en"), sent().getData());
        share();
        // This passes only if no rating dialog is showing after the third build, whichever dialog
        // is the latest one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateWithoutAStoreToasts() {
        // With activity checking on, Robolectric makes startActivity throw
        // ActivityNotFoundException when nothing resolves the market intent, and that is the path
        // that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rating_button_positive).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // The rated flag is set even though the store could not be opened.
        assertTrue(RatingPrefs.getBoolean(RuntimeEnvironment.getApplication(), "SetRateUs", false));
    }
}
