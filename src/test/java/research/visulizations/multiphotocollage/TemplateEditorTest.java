/*
 * Drives the collage editors end to end. Each test fills the gallery with gallery(n), opens an
 * editor with open(screen, n) and steers it with Host.step strings that name views by their id. It
 * then checks the state the editor keeps in static fields of EditFragment, TemplateViewFrame and
 * EffectType. Each cell holds the bitmap it shows plus a source whose bitmap carries uncommitted
 * edits, and the tests follow that pair through preview, OK and leaving. Pixel checks read a
 * drawing made by draw, at points a few pixels inside a cell.
 */
package research.visulizations.multiphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import com.facebook.ads.Ad;

import org.junit.Test;

import host.Host;
import host.ShadowGPUImage;
import research.visulizations.multiphotocollage.activity.multi_CollageActivity;
import research.visulizations.multiphotocollage.activity.multi_CollageFrameActivity;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;
import research.visulizations.multiphotocollage.data.view.TemplateViewFrame;
import unnamed.EarlyBirdFilter;
import unnamed.EditFragment;
import unnamed.EffectType;
import unnamed.InterstitialListener;

public class TemplateEditorTest extends AppScreens {

    public static TemplateViewFrame.Cell cell(int index) {
        // This reads the static EditFragment.templateView, so after a second open it gives the new
        // editor's cells.
        return EditFragment.templateView.cells.get(index);
    }

    public static int colorAt(Bitmap picture, float x, float y) {
        return picture.getPixel((int) x, (int) y);
    }

    @Test
    public void thePhotosFillOneCellEachInAGridByTheirCount() throws Exception {
        gallery(4);
        open(multi_CollageActivity.class, 2);
        assertEquals(2, EditFragment.templateView.cells.size());
        // Two photos sit in one row: their tops are equal, and the first cell ends before the
        // second begins, leaving a gap.
        assertEquals(cell(0).rect.top, cell(1).rect.top, 0);
        assertTrue(cell(0).rect.right < cell(1).rect.left);
        Bitmap drawn = draw(EditFragment.templateView);
        assertEquals(Color.RED, colorAt(drawn, cell(0).rect.left + 2, cell(0).rect.top + 2));
        assertEquals(Color.GREEN, colorAt(drawn, cell(1).rect.left + 2, cell(1).rect.top + 2));
        open(multi_CollageFrameActivity.class, 4);
        // Four photos make two rows: cell 2 shares cell 0's left edge and starts below it.
        assertEquals(cell(0).rect.left, cell(2).rect.left, 0);
        assertTrue(cell(0).rect.bottom < cell(2).rect.top);
        open(multi_CollageFrameActivity.class, 0);
        assertTrue(EditFragment.templateView.cells.isEmpty());
    }

    @Test
    public void spaceAndCornerPanelsSetTheGapAndTheRoundness() throws Exception {
        gallery(2);
        Host host = open(multi_CollageActivity.class, 2);
        host.step("btSpace");
        assertEquals(View.GONE, host.find("bottomMenu").getVisibility());
        // With progress 30, the first cell's left edge lands at 30 pixels, read after a draw.
        host.step("spaceLayout/panelSeek=30");
        draw(EditFragment.templateView);
        assertEquals(30, cell(0).rect.left, 0);
        host.step("spaceLayout/panelOk");
        assertEquals(View.VISIBLE, host.find("bottomMenu").getVisibility());
        assertEquals(View.GONE, host.find("subMenuLayout").getVisibility());
        host.step("btCorner");
        host.step("cornerLayout/panelSeek=40");
        Bitmap drawn = draw(EditFragment.templateView);
        // With corner roundness 40, pixel 2,2 inside the cell is cut away and shows the white
        // background, while the middle of the cell's top edge still shows the red photo.
        assertEquals(Color.WHITE, colorAt(drawn, cell(0).rect.left + 2, cell(0).rect.top + 2));
        assertEquals(Color.RED, colorAt(drawn, cell(0).rect.centerX(), cell(0).rect.top + 2));
    }

    @Test
    public void theBackgroundIsAColourOrAnAssetImageThatBlurBlurs() throws Exception {
        gallery(1);
        Host host = open(multi_CollageActivity.class, 1);
        host.step("btBackground");
        host.step("bgList@0");
        assertEquals(host.top().getResources().getColor(R.color.collage_bg_fresh1), EditFragment.templateView.backgroundColor);
        assertEquals(EditFragment.templateView.backgroundColor, colorAt(draw(EditFragment.templateView), 2, 2));
        // Item 30 of the list is an image rather than a colour, and originalBitmap matches the
        // decoded asset pixel for pixel.
        host.step("bgList@30");
        Bitmap image = TemplateViewFrame.originalBitmap;
        assertTrue(image.sameAs(BitmapFactory.decodeStream(host.top().getAssets().open("background/color_icon.png"))));
        host.step("ivOkBackground");
        host.step("btBlurBackground");
        host.step("blurLayout/panelSeek=100");
        assertFalse(TemplateViewFrame.editBitmap.sameAs(image));
        host.step("blurLayout/panelOk");
        // OK commits the blur by making the blurred editBitmap the original, as the same object.
        assertSame(TemplateViewFrame.editBitmap, TemplateViewFrame.originalBitmap);
    }

    @Test
    public void aSelectedPhotoIsBlurredSharpenedAndBlendedWhereOkCommitsAndLeavingResets() throws Exception {
        gallery(2);
        Host host = open(multi_CollageFrameActivity.class, 2);
        // With two photos side by side, a point a quarter of the width across and half way down
        // falls in the left cell, so cell 0 is selected.
        host.step("templateView:0.25,0.5");
        assertSame(cell(0), TemplateViewFrame.currentItem);
        assertEquals(View.VISIBLE, host.find("toolbar").getVisibility());
        Bitmap photo = cell(0).bitmap;
        host.step("tabBlur");
        host.step("blurPanel/panelSeek=60");
        // While the panel is open, the blur lands only on source.bitmap; the shown bitmap stays
        // untouched until OK.
        assertSame(photo, cell(0).bitmap);
        assertFalse(cell(0).source.bitmap.sameAs(photo));
        host.step("blurPanel/panelOk");
        assertSame(cell(0).source.bitmap, cell(0).bitmap);
        Bitmap blurred = cell(0).bitmap;
        host.step("tabSharpen");
        host.step("sharpenPanel/panelSeek=100");
        assertFalse(cell(0).source.bitmap.sameAs(blurred));
        host.step("tabBlend");
        // Switching tab commits the sharpen: the cell now holds a new bitmap, and that bitmap
        // later survives Done.
        Bitmap sharpened = cell(0).bitmap;
        assertNotSame(blurred, sharpened);
        host.step("blendPanel/panelSeek=50");
        // Blend at 50 of 100 gives half of 255, which is 127.5, and this is read back as alpha 128
        // on the source bitmap.
        assertEquals(128, Color.alpha(cell(0).source.bitmap.getPixel(2, 2)));
        host.step("btDone");
        // Done drops the uncommitted blend: the source goes back to the sharpened bitmap, and the
        // selection and the confirm bar are cleared.
        assertSame(sharpened, cell(0).source.bitmap);
        assertNull(TemplateViewFrame.currentItem);
        assertEquals(View.GONE, host.find("confirmBar").getVisibility());
    }

    @Test
    public void earlyBirdPreviewsOnTheSelectedPhotoThenApplyCommitsAndCloseDrops() throws Exception {
        gallery(2);
        Host host = open(multi_CollageActivity.class, 2);
        host.step("btFilter");
        host.step("filterEarlyBird");
        // With no photo selected, the filter button starts no effect.
        assertNull(TemplateViewFrame.activeEffect);
        host.step("templateView:0.75,0.5");
        Bitmap photo = cell(1).bitmap;
        host.step("filterEarlyBird");
        // The GPUImage shadow records the last filter set, which shows that the preview used
        // EarlyBird.
        assertTrue(ShadowGPUImage.lastFilter instanceof EarlyBirdFilter);
        assertSame(cell(1), TemplateViewFrame.activeEffect.cell);
        host.step("filterClose");
        assertNull(TemplateViewFrame.activeEffect);
        assertTrue(EditFragment.templateView.effectHost.isEmpty());
        assertSame(photo, cell(1).source.bitmap);
        host.step("filterEarlyBird");
        host.step("filterApply");
        // The shadow returns an unfiltered copy, so Apply is checked by identity: a new bitmap
        // object, not changed pixels.
        assertNotSame(photo, cell(1).bitmap);
        assertSame(cell(1).bitmap, TemplateViewFrame.currentBitmap);
    }

    @Test
    public void aLongPressPansThePhotoOnlyOnceSelected() throws Exception {
        gallery(2);
        Host host = open(multi_CollageActivity.class, 2);
        host.step("templateView~0.25,0.5,0.1,0");
        assertTrue(cell(0).getBaseMatrix().isIdentity());
        host.step("templateView:0.25,0.5");
        host.step("templateView~0.25,0.5,0.1,0");
        float[] values = new float[9];
        cell(0).getBaseMatrix().getValues(values);
        // Host's ~ step holds the press for 800 ms, then moves by 0.1 of the view's width, and the
        // translation must match that within one pixel.
        assertEquals(0.1f * EditFragment.templateView.getWidth(), values[Matrix.MTRANS_X], 1);
    }

    @Test
    public void replacePutsAPhotoFromTheGalleryInTheSelectedCell() throws Exception {
        gallery(2);
        Host host = open(multi_CollageActivity.class, 2);
        Bitmap second = cell(1).bitmap;
        host.step("btReplace");
        assertSame(second, cell(1).bitmap);
        host.step("templateView:0.75,0.5");
        host.step("btReplace");
        // Host answers the pick with gallery row 1, which is the first image file by sorted name
        // and reads as red here; the cell also stays selected.
        assertEquals(Color.RED, cell(1).bitmap.getPixel(2, 2));
        assertSame(cell(1), TemplateViewFrame.currentItem);
    }

    @Test
    public void saveWritesTheCollageAsAJpegAndOpensTheShareScreenAfterTheInterstitial() throws Exception {
        gallery(2);
        Host host = open(multi_CollageActivity.class, 2);
        multi_CollageActivity editor = (multi_CollageActivity) host.top();
        boolean[] shown = {false};
        editor.interstitialAd.setAdListener(new InterstitialListener(editor) {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                shown[0] = true;
            }
        });
        host.step("btSave");
        assertTrue(host.top() instanceof multi_ShareActivity);
        assertTrue(shown[0]);
        Bitmap saved = BitmapFactory.decodeFile(EffectType.resultPath);
        assertEquals(EditFragment.templateView.getWidth(), saved.getWidth());
        int red = colorAt(saved, cell(0).rect.left + 4, cell(0).rect.top + 4);
        // JPEG is lossy, so red is checked within bounds (red above 240, green and blue below 16)
        // rather than exactly.
        assertTrue(Color.red(red) > 240 && Color.green(red) < 16 && Color.blue(red) < 16);
        // The in-memory result matches a fresh drawing of the view pixel for pixel.
        assertTrue(EffectType.resultBitmap.sameAs(draw(EditFragment.templateView)));
    }
}
