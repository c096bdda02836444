/*
 * Runs each selector against generated galleries, covering album choice, photo taps in the grid,
 * the choose bar's limit and removal, back navigation and the empty cases. Photos are identified
 * by their Uri strings, read from the grid's adapter items. This lets the tests compare what was
 * shown with what the editor received under uris.
 */
package research.visulizations.multiphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import research.visulizations.multiphotocollage.activity.multi_CollageActivity;
import research.visulizations.multiphotocollage.activity.multi_CollageFrameActivity;
import research.visulizations.multiphotocollage.activity.multi_CollagePhotoSelector;
import research.visulizations.multiphotocollage.activity.multi_CollagePhotoSelectorFrame;
import research.visulizations.multiphotocollage.activity.multi_FreeCollageActivity;
import research.visulizations.multiphotocollage.activity.multi_FreeMultiPhotoSelectorActivity;
import research.visulizations.multiphotocollage.activity.multi_FreeSinglePhotoSelectorActivity;
import research.visulizations.multiphotocollage.activity.multi_MainActivity;
import research.visulizations.multiphotocollage.activity.multi_MultiPhotoSelectorActivity;
import research.visulizations.multiphotocollage.data.extra.PhotoChooseBarView;
import unnamed.BaseSelectorActivity;
import unnamed.PhotoItem;

public class SelectorTest extends AppScreens {

    public static String uriAt(Host host, int position) {
        // The cast holds because the grid adapter's getItem returns PhotoItem objects.
        return ((PhotoItem) ((GridView) host.find("photoGrid")).getItemAtPosition(position)).uri.toString();
    }

    @Test
    public void eachSelectorPassesTheChosenPhotosInTheirOrder() throws Exception {
        // A0 gets photos 0 and 1, and A1 gets the newer photos 2 to 4.
        gallery(2, 3);
        String[] buttons = {"collage", "frame", "scapbook", "single"};
        Class<?>[] editors = {multi_CollageActivity.class, multi_CollageFrameActivity.class,
                multi_FreeCollageActivity.class, multi_FreeCollageActivity.class};
        // These are the expected photo limits, shown as the denominator of tx_middle: 9, 4, 9 and
        // 1 for collage, frame, scrapbook and single.
        int[] max = {9, 4, 9, 1};
        for (int i = 0; i < buttons.length; i++) {
            Host host = new Host(intent(multi_MainActivity.class));
            host.step(buttons[i]);
            host.step("wait");
            waitForAlbums(host);
            // The loading dialog must be gone once the album list has its adapter.
            assertFalse(((BaseSelectorActivity) host.top()).loading.isShowing());
            assertEquals("0/" + max[i], text(host, "tx_middle"));
            host.step("listView1@0");
            // Album 0 is A1, the album holding the newest photos, and opening it hides the album
            // list.
            assertEquals("A1", text(host, "tx_title"));
            assertEquals(View.GONE, host.find("listView1").getVisibility());
            // The Uris are read before tapping so the order can be checked: grid position 2 is
            // chosen first, then position 0.
            String first = uriAt(host, 2);
            String second = uriAt(host, 0);
            host.step("photoGrid@2");
            host.step("photoGrid@0");
            host.step("btOK");
            assertEquals(editors[i], host.top().getClass());
            // The single selector, limited to one photo, passes only the first pick; the others
            // pass both picks in tap order.
            assertEquals(max[i] == 1 ? Arrays.asList(first) : Arrays.asList(first, second),
                    host.top().getIntent().getStringArrayListExtra("uris"));
        }
    }

    @Test
    public void theBarRefusesPastTheMaxAndARemovalUpdatesTheCount() throws Exception {
        gallery(6);
        // The frame selector is started directly, without the main screen, and its limit is 4.
        Host host = new Host(intent(multi_CollagePhotoSelectorFrame.class));
        waitForAlbums(host);
        host.step("listView1@0");
        for (int i = 0; i < 5; i++) {
            // Five taps against a limit of 4, so the fifth is refused.
            host.step("photoGrid@" + i);
        }
        PhotoChooseBarView bar = (PhotoChooseBarView) host.find("photoChooseBarView1");
        assertEquals(4, bar.getItemCount());
        assertEquals("4/4", text(host, "tx_middle"));
        String kept = uriAt(host, 0);
        // Removing the second strip entry keeps the first pick in place and brings the count down
        // to 3/4.
        bar.strip.getChildAt(1).performClick();
        assertEquals("3/4", text(host, "tx_middle"));
        assertEquals(kept, bar.photos.get(0).uri.toString());
        assertEquals(3, bar.strip.getChildCount());
    }

    @Test
    public void backLeavesThePhotoGridThenTheSelector() throws Exception {
        gallery(2);
        Host host = new Host(intent(multi_CollagePhotoSelector.class));
        multi_MultiPhotoSelectorActivity selector = (multi_MultiPhotoSelectorActivity) host.top();
        waitForAlbums(host);
        host.step("listView1@0");
        // back leaves the grid first: the album list shows again and the selector stays open.
        host.step("back");
        assertFalse(selector.isFinishing());
        assertEquals(View.VISIBLE, host.find("listView1").getVisibility());
        assertFalse(selector.albumFragment.isHidden());
        host.step("btBack");
        // btBack then hides albumFragment and resets the title to Album without finishing the
        // selector.
        assertTrue(selector.albumFragment.isHidden());
        assertEquals("Album", text(host, "tx_title"));
        assertFalse(selector.isFinishing());
        host.step("listView1@0");
        assertFalse(selector.albumFragment.isHidden());
        host.step("btBack");
        // From a reopened grid, two btBack presses are needed to finish the selector.
        host.step("btBack");
        assertTrue(selector.isFinishing());
    }

    @Test
    public void anEmptyGalleryShowsNoPicture() throws Exception {
        gallery();
        Host host = new Host(intent(multi_FreeSinglePhotoSelectorActivity.class));
        assertEquals("No picture!", ShadowToast.getTextOfLatestToast());
        // An empty gallery leaves photoAdapter null as well as showing the toast.
        assertNull(((multi_FreeSinglePhotoSelectorActivity) host.top()).photoAdapter);
    }

    @Test
    public void anEmptyChoiceInTheFreeSelectorsStartsNothing() throws Exception {
        gallery(1);
        for (Class<?> selector : Arrays.asList(multi_FreeMultiPhotoSelectorActivity.class, multi_FreeSinglePhotoSelectorActivity.class)) {
            Host host = new Host(intent(selector.asSubclass(BaseSelectorActivity.class)));
            // Pressing OK with nothing chosen keeps the free selector on top and starts no screen.
            host.step("btOK");
            assertSame(selector, host.top().getClass());
            assertNull(nextScreen());
        }
    }
}
