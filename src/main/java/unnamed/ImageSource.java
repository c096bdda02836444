/*
 * Wraps one bitmap with a Matrix that its layer adjusts. Drawing maps the bitmap through that
 * matrix with anti-aliasing and bitmap filtering, so scaled or rotated pictures stay smooth.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A picture drawn through the transform its layer sets.
 */
public class ImageSource {
    public Bitmap bitmap;
    public Matrix transform = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The sizes are the bitmap's own pixels, before any transform.
     */
    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, transform, paint);
    }
}
