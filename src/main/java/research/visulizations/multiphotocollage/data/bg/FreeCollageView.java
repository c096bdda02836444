/*
 * Draws the free collage in layers: white, then the background picture stretched to the view, then
 * each photo layer in list order, then the typed text near the bottom. The list order is the
 * stacking order: layerAt searches from the end, and a touch moves the hit layer to the end, so it
 * is both drawn last and found first. Touch events change only the touched layer's base matrix.
 * The last pointer position, span and angle fields carry the gesture from one event to the next.
 * onSizeChanged is what places the layers, so setPhotos has to run before the first layout.
 */
package research.visulizations.multiphotocollage.data.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageSource;
import unnamed.ImageTransformLayer;

/**
 * The free collage: a background picture, the photos as layers that one finger drags and two
 * fingers scale and rotate, the touched one on top, and the typed text over them, outlined in the
 * side traces colour while those are shown.
 */
public class FreeCollageView extends View {

    /**
     * The typed text; index is the palette place of its side traces colour.
     */
    public static class TextDrawer {
        public String text;
        public int index;

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public final List<ImageTransformLayer> layers = new ArrayList<>();
    public Bitmap background;
    public TextDrawer textDrawer;
    public int sideTracesColor = Color.WHITE;
    public int textAlpha = 255;
    public boolean showSideTraces;
    public ImageTransformLayer touched;
    public float lastX, lastY, lastSpan, lastAngle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FreeCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBackgroundImage(int drawable) {
        background = BitmapFactory.decodeResource(getResources(), drawable);
        invalidate();
    }

    public void setPhotos(List<Bitmap> photos) {
        // Each photo becomes one layer appended on top; nothing is placed until onSizeChanged.
        for (Bitmap photo : photos) {
            layers.add(new ImageTransformLayer(new ImageSource(photo)));
        }
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /**
     * No text drawer while the text is empty.
     */
    public void setText(String text) {
        // An existing drawer is reused, which keeps its index when only the text changes; an empty
        // string clears it so onDraw skips the text.
        if (text.isEmpty()) {
            textDrawer = null;
        } else if (textDrawer == null) {
            textDrawer = new TextDrawer();
        }
        if (textDrawer != null) {
            textDrawer.text = text;
        }
        invalidate();
    }

    public void setSideTracesColor(int color) {
        // These text setters don't redraw; the change shows on the view's next invalidate.
        sideTracesColor = color;
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
    }

    public boolean isShowSideTraces() {
        return showSideTraces;
    }

    public void setShowSideTraces(boolean show) {
        showSideTraces = show;
    }

    /**
     * Each photo at half the view's shorter side, stepped along the diagonal around the centre.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (int i = 0; i < layers.size(); i++) {
            ImageTransformLayer layer = layers.get(i);
            // Example: a 1600 by 1200 photo in a 1200 by 800 view gets scale 0.5 * 800 / 1600 =
            // 0.25, so its longer side becomes 400 px.
            float scale = 0.5f * Math.min(w, h) / Math.max(layer.width, layer.height);
            // Offsets are centred on zero: three layers in that view get -66.7, 0 and +66.7 px,
            // added to both x and y.
            float offset = (i - (layers.size() - 1) / 2f) * Math.min(w, h) / 12f;
            layer.getFitMatrix().setScale(scale, scale);
            layer.getCropMatrix().setTranslate((w - layer.width) / 2f + offset, (h - layer.height) / 2f + offset);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (background != null) {
            canvas.drawBitmap(background, null, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        for (ImageTransformLayer layer : layers) {
            layer.draw(canvas);
        }
        if (textDrawer != null) {
            // Text height is a tenth of the view height, e.g. 80 px in an 800 px view, and the
            // outline width is a sixtieth of it.
            paint.setTextSize(getHeight() / 10f);
            if (showSideTraces) {
                // The outline is drawn first so the fill drawn over it covers its inner half and
                // only a rim in the traces colour shows.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getHeight() / 60f);
                paint.setColor(sideTracesColor);
                // setColor also sets the alpha, so the text alpha is applied again after each
                // colour.
                paint.setAlpha(textAlpha);
                canvas.drawText(textDrawer.text, getWidth() / 2f, getHeight() * 0.85f, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setAlpha(textAlpha);
            canvas.drawText(textDrawer.text, getWidth() / 2f, getHeight() * 0.85f, paint);
            // The same paint draws the background bitmap, so its alpha goes back to opaque before
            // the next frame.
            paint.setAlpha(255);
        }
    }

    public ImageTransformLayer layerAt(float x, float y) {
        // Searches from the end, the top of the stack, so where layers overlap the one drawn last
        // is returned.
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).containsPoint(x, y)) {
                return layers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = layerAt(event.getX(), event.getY());
            if (touched != null) {
                // Moving the layer to the end draws it last, above the others.
                layers.remove(touched);
                layers.add(touched);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null) {
            Matrix change = new Matrix();
            if (event.getPointerCount() > 1) {
                // The base matrix maps the layer centre to its own origin shift, so scaling and
                // rotating about that point keeps the centre in place.
                float[] centre = {0, 0};
                touched.getBaseMatrix().mapPoints(centre);
                // Scale is the ratio of finger spans, e.g. fingers 100 px apart moving to 150 px
                // scale by 1.5; rotation is the change in the angle between them, in degrees.
                float scale = span(event) / lastSpan;
                change.setScale(scale, scale, centre[0], centre[1]);
                change.postRotate(angle(event) - lastAngle, centre[0], centre[1]);
            } else {
                change.setTranslate(event.getX() - lastX, event.getY() - lastY);
            }
            touched.postConcatBase(change);
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touched = null;
        }
        lastX = event.getX();
        lastY = event.getY();
        // Span and angle are stored whenever two pointers are down, including the second finger's
        // down event, so the first two-finger move has a base to compare with.
        if (event.getPointerCount() > 1) {
            lastSpan = span(event);
            lastAngle = angle(event);
        }
        return true;
    }

    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
