/*
 * Loads thumbnails into ImageViews. show serves a cached bitmap at once; otherwise it queues a
 * ThumbTask, either on the single decoder thread or, while stopped, in waiting until start. A task
 * decodes off the main thread, then posts itself back to cache the bitmap and set it only if the
 * view still carries its Uri tag. The editor also calls decode directly for full-size photos.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thumbnail loader of the photo lists: decodes on one background thread into a small cache.
 * stop() pauses it; what is asked meanwhile waits for start().
 */
public class ImageManager {
    /**
     * Thumbnails are halved until neither side exceeds 256px.
     */
    public static final int THUMB_SIZE = 256;
    /**
     * LruCache counts entries by default, so it keeps the 64 most recently used thumbnails
     * whatever their byte size.
     */
    public static final LruCache<Uri, Bitmap> cache = new LruCache<>(64);
    /**
     * A single thread, so decodes run one at a time in the order they were submitted.
     */
    public static final ExecutorService decoder = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final List<ThumbTask> waiting = new ArrayList<>();
    public static boolean running;

    public static void start() {
        running = true;
        // Waiting tasks go out in the order they were requested; clearing the list afterwards
        // keeps them from running twice.
        for (ThumbTask task : waiting) {
            decoder.execute(task);
        }
        waiting.clear();
    }

    public static void stop() {
        running = false;
    }

    /**
     * Shows the photo's thumbnail in the view, at once from the cache, else once decoded. A view
     * reused for another photo meanwhile keeps the newer one.
     */
    public static void show(ImageView view, Uri uri) {
        // The tag is set first, so any older task for this view sees a different Uri and leaves
        // the view alone.
        view.setTag(uri);
        Bitmap cached = cache.get(uri);
        // On a miss this sets null, which clears a recycled view's previous photo until the decode
        // arrives.
        view.setImageBitmap(cached);
        if (cached == null) {
            ThumbTask task = new ThumbTask(view, uri);
            if (running) {
                decoder.execute(task);
            } else {
                waiting.add(task);
            }
        }
    }

    /**
     * Decodes the picture at the Uri, halved until neither side is over maxSize; null when it
     * can't be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            read(context, uri, options);
            options.inSampleSize = 1;
            // The first read filled only the bounds. For a 4000x3000 photo with maxSize 256, the
            // checks see 4000, 2000, 1000, 500 and then 250, so inSampleSize ends at 16.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return read(context, uri, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static Bitmap read(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
    }

    /**
     * Runs twice: first on the decoder thread, decoding; then on the main thread, showing.
     */
    static class ThumbTask implements Runnable {
        final ImageView view;
        final Uri uri;
        Bitmap bitmap;

        ThumbTask(ImageView view, Uri uri) {
            this.view = view;
            this.uri = uri;
        }

        @Override
        public void run() {
            // A null bitmap marks the first run, which decodes. A failed decode posts nothing, so
            // the view stays empty.
            if (bitmap == null) {
                bitmap = decode(view.getContext(), uri, THUMB_SIZE);
                if (bitmap != null) {
                    mainHandler.post(this);
                }
            } else {
                // Cache writes happen on the main thread, after the post.
                cache.put(uri, bitmap);
                if (uri.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }
}
