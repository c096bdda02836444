/*
 * Base of the collage layers: each subclass draws itself and reports its width and height, and
 * visible starts out true.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Something drawn on a collage, with its own size in pixels.
 */
public abstract class BaseLayer {
    public int width;
    public int height;
    public boolean visible = true;

    public abstract void draw(Canvas canvas);
}
