/*
 * Lays the photos out as a grid of cells, each drawn clipped to a rounded rectangle, over a
 * background colour and an optional stretched background picture. Sliders, filters and gestures
 * edit them through shared statics. select stores the chosen cell with its committed photo and a
 * backup copy. Adjustments and filters put a new picture into the cell's source, built from that
 * backup or from the committed photo, and commit keeps it while deselect drops it. The constructor
 * clears the statics and points touchView at itself, and setProgress casts the context to
 * EditFragment, so the view must sit in that activity.
 */
package research.visulizations.multiphotocollage.data.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorItem;
import unnamed.CollageItem;
import unnamed.EditFragment;
import unnamed.EffectType;
import unnamed.ImageSource;
import unnamed.ImageTransformLayer;
import unnamed.TitleItem;

/**
 * The template collage: one cell a photo, in a grid chosen by the photo count, with spacing and
 * rounded corners, over a colour or an image. A tap selects a cell; a long press then drags its
 * photo while long-press panning is on. The statics hold the editing state the listeners share.
 */
public class TemplateViewFrame extends View {

    /**
     * select calls this without a check, so it has to be set before the first cell is tapped.
     */
    public interface SelectionHandler {
        void onItemSelected(Cell cell);

        void onItemReleased(Cell cell);
    }

    /**
     * The selected photo as committed, and the copy that adjustments preview from.
     */
    public static Bitmap currentBitmap;
    public static Bitmap backupBitmap;
    /**
     * The background image as committed, and its working copy that the background blur changes.
     */
    public static Bitmap originalBitmap;
    public static Bitmap editBitmap;
    public static Effect activeEffect;
    public static TemplateViewFrame touchView;
    public static Cell currentItem;

    public final List<Cell> cells = new ArrayList<>();
    public final List<Effect> effectHost = new ArrayList<>();
    public SelectionHandler selectionHandler;
    public EffectType effect = EffectType.DEFAULT;
    public int space = 8;
    public int corner;
    public int backgroundColor = Color.WHITE;
    public boolean longClickEnabled;
    public boolean panning;
    public float lastX, lastY;
    public final GestureDetector detector;
    public final Path clip = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TemplateViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new TouchListener());
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(6);
        border.setColor(Color.rgb(255, 152, 0));
        touchView = this;
        currentItem = null;
        activeEffect = null;
        // The chained assignment clears all four pictures, so a new editor starts with no leftover
        // selection or background.
        currentBitmap = backupBitmap = originalBitmap = editBitmap = null;
    }

    public void setPhotos(List<Bitmap> photos) {
        for (Bitmap photo : photos) {
            cells.add(new Cell(photo));
        }
        layoutCells();
        invalidate();
    }

    public void setEffect(EffectType effect) {
        this.effect = effect;
    }

    public void setlongclickEnable(boolean enabled) {
        longClickEnabled = enabled;
    }

    public void setBackgroundItem(CollageItem item) {
        if (item instanceof ColorItem) {
            backgroundColor = ((ColorItem) item).getColor();
            originalBitmap = null;
            editBitmap = null;
        } else {
            // Any item that isn't a ColorItem is taken as a TitleItem; the working copy starts as
            // the same bitmap, and blur replaces it with a new one, leaving the committed image
            // for the next blur.
            originalBitmap = ((TitleItem) item).getImage();
            editBitmap = originalBitmap;
        }
        invalidate();
    }

    /**
     * Previews the open panel's change: space, corner or background blur, else the photo panel's
     * adjustment of the selected photo, made from its backup copy.
     */
    public void setProgress(int progress) {
        // The first shown panel decides: space, then corner, then background blur, else the photo
        // adjustment; space alone changes cell rectangles and needs a relayout.
        EditFragment host = (EditFragment) getContext();
        if (host.spaceLayout.isShown()) {
            space = progress;
            layoutCells();
        } else if (host.cornerLayout.isShown()) {
            corner = progress;
        } else if (host.blurLayout.isShown()) {
            if (originalBitmap != null) {
                // Always blurred from the committed image, so moving the slider down lowers the
                // blur instead of adding to it.
                editBitmap = blur(originalBitmap, progress);
            }
        } else if (currentItem != null && backupBitmap != null) {
            // Built from the backup, not from the shown picture, so slider moves don't pile up;
            // e.g. sharpen at 60 then at 30 gives the 30 result of the committed photo.
            currentItem.source.bitmap = adjust(backupBitmap, progress);
        }
        invalidate();
    }

    public static Bitmap adjust(Bitmap photo, int progress) {
        if (EditFragment.blurPanel.isShown()) {
            return blur(photo, progress);
        } else if (EditFragment.sharpenPanel.isShown()) {
            return sharpen(photo, progress);
        } else if (EditFragment.blendPanel.isShown()) {
            Paint alpha = new Paint();
            // Progress 0 keeps full opacity and 100 makes the photo fully transparent; 50 gives
            // 255 - 12750 / 100 = 128 with integer division.
            alpha.setAlpha(255 - progress * 255 / 100);
            return repaint(photo, alpha);
        } else if (EditFragment.contrastPanel.isShown()) {
            // Contrast about mid-grey: scale is 1 at 0 and 3 at 100, and the offset 128 * (1 -
            // scale) keeps 128 fixed; at progress 50 the scale is 2, which turns 200 into 272,
            // clamped to 255, and 100 into 72.
            float scale = 1 + progress / 50f;
            Paint contrast = new Paint();
            contrast.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    scale, 0, 0, 0, 128 * (1 - scale), 0, scale, 0, 0, 128 * (1 - scale),
                    0, 0, scale, 0, 128 * (1 - scale), 0, 0, 0, 1, 0})));
            return repaint(photo, contrast);
        }
        return photo;
    }

    public static Bitmap repaint(Bitmap photo, Paint paint) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(photo, 0, 0, paint);
        return result;
    }

    /**
     * Halves the picture with filtering once for each 20 of progress, then doubles it back.
     */
    public static Bitmap blur(Bitmap photo, int progress) {
        Bitmap result = photo;
        // Each step shrinks the original by 2 to the power i, to at least 1 px; e.g. progress 40
        // on an 800 px wide photo gives 400 then 200, and progress under 20 returns the photo
        // itself.
        for (int i = 1; i <= progress / 20; i++) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, photo.getWidth() >> i), Math.max(1, photo.getHeight() >> i), true);
        }
        while (result.getWidth() < photo.getWidth()) {
            // The last step lands on the exact original size, so 200 goes to 400 and then 800;
            // sharpen depends on that equal size to read matching pixels.
            boolean last = result.getWidth() * 2 >= photo.getWidth();
            result = Bitmap.createScaledBitmap(result, last ? photo.getWidth() : result.getWidth() * 2,
                    last ? photo.getHeight() : result.getHeight() * 2, true);
        }
        return result;
    }

    /**
     * Unsharp mask: each channel moves away from its blurred value, progress 100 by twice the gap.
     */
    public static Bitmap sharpen(Bitmap photo, int progress) {
        int w = photo.getWidth(), h = photo.getHeight();
        int[] pixels = new int[w * h], blurred = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        // A blur at progress 40, two halvings, is the reference that each pixel is pushed away
        // from.
        blur(photo, 40).getPixels(blurred, 0, w, 0, 0, w, h);
        float amount = progress / 50f;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], b = blurred[i];
            pixels[i] = Color.argb(Color.alpha(p), sharpen(Color.red(p), Color.red(b), amount),
                    sharpen(Color.green(p), Color.green(b), amount), sharpen(Color.blue(p), Color.blue(b), amount));
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static int sharpen(int value, int blurred, float amount) {
        // Example: value 150 with blurred value 130 and amount 1 gives 170; results are clamped to
        // 0 through 255, and alpha is kept from the original.
        return Math.max(0, Math.min(255, Math.round(value + amount * (value - blurred))));
    }

    /**
     * Makes the cell the selected one, dropping what the one before had not committed.
     */
    public void select(Cell cell) {
        // Selecting the same cell again skips this, so its preview stays while the backup is
        // copied again from the committed photo.
        if (currentItem != null && currentItem != cell) {
            currentItem.deselect();
            selectionHandler.onItemReleased(currentItem);
        }
        currentItem = cell;
        currentBitmap = cell.bitmap;
        backupBitmap = cell.bitmap.copy(cell.bitmap.getConfig(), true);
        selectionHandler.onItemSelected(cell);
        invalidate();
    }

    /**
     * Puts the photo in the selected cell's place; nothing when no cell is selected.
     */
    public void replaceSelected(Bitmap photo) {
        if (currentItem != null) {
            Cell cell = new Cell(photo);
            // The new cell takes the old one's grid slot, and layoutCells then gives it that
            // rectangle.
            cells.set(cells.indexOf(currentItem), cell);
            layoutCells();
            // Clearing the selection first keeps select from deselecting and releasing the cell
            // that was just removed.
            currentItem = null;
            select(cell);
        }
    }

    /**
     * Previews the filtered picture on the selected cell until it is applied or closed.
     */
    public void showEffect(Bitmap filtered) {
        // Only one effect is active at a time; a null activeEffect removes nothing. A selected
        // cell is required, and only the shown picture changes.
        effectHost.remove(activeEffect);
        activeEffect = new Effect(currentItem);
        effectHost.add(activeEffect);
        currentItem.source.bitmap = filtered;
        invalidate();
    }

    public Cell cellAt(float x, float y) {
        for (Cell cell : cells) {
            if (cell.rect.contains(x, y)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Rows of up to ceil(sqrt(n)) cells; a shorter last row widens its cells.
     */
    public void layoutCells() {
        int n = cells.size();
        // Example: 5 photos give cols = 3 and rows = 2; row 0 has 3 cells and row 1 has 2, so in a
        // 600 px wide view with space 8 they are (600 - 32) / 3 = 189.3 and (600 - 24) / 2 = 288
        // px wide.
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / Math.max(1, cols);
        for (int i = 0; i < n; i++) {
            int row = i / cols;
            int inRow = Math.min(cols, n - row * cols);
            float w = (getWidth() - space * (inRow + 1f)) / inRow;
            float h = (getHeight() - space * (rows + 1f)) / rows;
            float left = space + (i % cols) * (w + space);
            float top = space + row * (h + space);
            Cell cell = cells.get(i);
            cell.rect.set(left, top, left + w, top + h);
            // The larger ratio makes the photo cover the whole cell; the overflow is cut off by
            // the rounded clip in onDraw.
            float scale = Math.max(w / cell.width, h / cell.height);
            cell.getFitMatrix().setScale(scale, scale);
            cell.getCropMatrix().setTranslate(cell.rect.centerX() - cell.width / 2f, cell.rect.centerY() - cell.height / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutCells();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (editBitmap != null) {
            canvas.drawBitmap(editBitmap, null, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        for (Cell cell : cells) {
            clip.reset();
            clip.addRoundRect(cell.rect, corner, corner, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            cell.draw(canvas);
            canvas.restore();
        }
        if (currentItem != null) {
            // Drawn after the clips are restored, so the orange border shows in full around the
            // rounded cell.
            canvas.drawRoundRect(currentItem.rect, corner, corner, border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a long press can set panning before the moves
        // that follow it.
        detector.onTouchEvent(event);
        if (panning && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            currentItem.getBaseMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            panning = false;
        }
        // Updated on every event, so the first drag step after the long press measures from the
        // last position.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    class TouchListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Cell cell = cellAt(e.getX(), e.getY());
            if (cell != null) {
                select(cell);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Cell cell = cellAt(e.getX(), e.getY());
            if (longClickEnabled && cell != null) {
                select(cell);
                panning = true;
            }
        }
    }

    /**
     * A photo's place in the grid; bitmap is the photo as committed, its source what is shown.
     */
    public static class Cell extends ImageTransformLayer {
        public Bitmap bitmap;
        public final RectF rect = new RectF();

        public Cell(Bitmap bitmap) {
            super(new ImageSource(bitmap));
            this.bitmap = bitmap;
        }

        public void commit() {
            // The preview becomes the committed photo, and the statics are refreshed so the next
            // adjustment starts from it.
            bitmap = source.bitmap;
            currentBitmap = bitmap;
            backupBitmap = bitmap.copy(bitmap.getConfig(), true);
        }

        /**
         * Drops a preview that was not committed.
         */
        public void deselect() {
            source.bitmap = bitmap;
        }
    }

    /**
     * A filter previewed on a cell; release takes the preview off unless it was committed.
     */
    public static class Effect {
        public final Cell cell;

        public Effect(Cell cell) {
            this.cell = cell;
        }

        public void release() {
            cell.deselect();
        }
    }
}
