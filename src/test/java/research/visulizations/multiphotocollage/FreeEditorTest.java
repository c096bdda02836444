/*
 * Drives the free collage editor opened with gallery photos. Touches are sent as synthetic
 * MotionEvents to the FreeCollageView, and the editor's state is read back from its layers,
 * background, text fields and saved result. Each test builds its own gallery first, because open
 * refers to photos by id.
 */
package research.visulizations.multiphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;

import host.Host;
import research.visulizations.multiphotocollage.activity.multi_FreeCollageActivity;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;
import research.visulizations.multiphotocollage.data.bg.FreeCollageView;
import unnamed.BackgroundFragment;
import unnamed.EffectType;
import unnamed.ImageTransformLayer;

public class FreeEditorTest extends AppScreens {

    /**
     * Valid only while the free editor is the top screen, because of the cast.
     */
    public static FreeCollageView collage(Host host) {
        return ((multi_FreeCollageActivity) host.top()).collageView;
    }

    /**
     * xy holds one x, y pair per pointer, and the pointers get ids 0, 1 and so on; an odd last
     * value is dropped by the integer division.
     */
    public static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0, and the remaining fields are zero apart from both
        // precisions, which are 1.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void thePhotosAreLayersThatDragAndPinchWithTheTouchedOneOnTop() throws Exception {
        gallery(2);
        // A single photo gives a single layer; the two-photo screen below is the one that gets
        // touched.
        assertEquals(1, collage(open(multi_FreeCollageActivity.class, 1)).layers.size());
        FreeCollageView view = collage(open(multi_FreeCollageActivity.class, 2));
        ImageTransformLayer under = view.layers.get(0);
        // Point (4, 4) of layer 0's own image is mapped through that layer's full transform into
        // view coordinates, so the touch lands on that layer.
        float[] corner = {4, 4};
        under.buildTransform().mapPoints(corner);
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, corner[0], corner[1]));
        // Touching moves the layer to the end of the list, which the test treats as the top of the
        // stack.
        assertSame(under, view.layers.get(1));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, corner[0] + 20, corner[1] + 10));
        float[] moved = new float[9];
        under.getBaseMatrix().getValues(moved);
        // A drag of (20, 10) from a base matrix that starts as the identity must leave a
        // translation of exactly 20 and 10.
        assertEquals(20, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(10, moved[Matrix.MTRANS_Y], 0.01);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action adds a second finger 20
        // pixels to the right of the first.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                corner[0] + 20, corner[1] + 10, corner[0] + 40, corner[1] + 10));
        // The second finger moves to 40 pixels from the first, so the span doubles from 20 to 40
        // and a scale of 2 is expected.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, corner[0] + 20, corner[1] + 10, corner[0] + 60, corner[1] + 10));
        float[] scaled = new float[9];
        under.getBaseMatrix().getValues(scaled);
        assertEquals(2, scaled[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void aPresetBackgroundShowsAndPresetZeroIsBlank() throws Exception {
        gallery(1);
        Host host = open(multi_FreeCollageActivity.class, 1);
        host.step("btBackground");
        host.step("presetGrid@2");
        assertTrue(BackgroundFragment.presetApplied);
        // The background is compared pixel by pixel with preset_2 decoded from the resources.
        assertTrue(collage(host).background.sameAs(BitmapFactory.decodeResource(host.top().getResources(), R.drawable.preset_2)));
        host.step("presetGrid@0");
        // Cell 0 is the blank preset, so the corner pixel at (2, 2) must render white.
        assertEquals(Color.WHITE, draw(collage(host)).getPixel(2, 2));
    }

    @Test
    public void typedTextShowsWithItsAlphaAndSideTracesInThePickedColourTheFirstPickOnlyEnablingThem() throws Exception {
        gallery(1);
        Host host = open(multi_FreeCollageActivity.class, 1);
        FreeCollageView view = collage(host);
        host.step("btText");
        host.step("textInput=Hello");
        assertEquals("Hello", view.getTextDrawer().text);
        // The first tap on cell 2, made before the traces are switched on, is expected to leave
        // the colour white rather than red.
        host.step("traceLayer@2");
        assertEquals(Color.WHITE, view.sideTracesColor);
        host.step("textAlpha=55");
        // A slider value of 55 is expected to give an alpha of 200, that is 255 minus 55.
        assertEquals(200, view.textAlpha);
        host.step("traceToggle");
        assertTrue(view.isShowSideTraces());
        assertTrue(host.find("traceToggle").isSelected());
        host.step("traceLayer@2");
        // Once the traces are on, cell 2 picks LookupTables.colors[2], which is red, and the text
        // drawer records index 2.
        assertEquals(Color.RED, view.sideTracesColor);
        assertEquals(2, view.getTextDrawer().index);
        host.step("traceToggle");
        assertFalse(view.isShowSideTraces());
    }

    @Test
    public void saveWritesTheCollageWithItsTextAndOpensTheShareScreen() throws Exception {
        gallery(1);
        Host host = open(multi_FreeCollageActivity.class, 1);
        FreeCollageView view = collage(host);
        // Rendered before any text is typed, so the test can prove the saved picture differs once
        // text is added.
        Bitmap plain = draw(view);
        host.step("textInput=Hello");
        host.step("btSave");
        assertTrue(host.top() instanceof multi_ShareActivity);
        // The saved bitmap must match a fresh rendering of the view, text included.
        assertTrue(EffectType.resultBitmap.sameAs(draw(view)));
        assertFalse(EffectType.resultBitmap.sameAs(plain));
        // The file at resultPath is decoded back to check that it was written at the view's
        // height.
        assertEquals(view.getHeight(), BitmapFactory.decodeFile(EffectType.resultPath).getHeight());
    }
}
