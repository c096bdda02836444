/*
 * The only constant is DEFAULT. The statics live for the whole process and keep their last values,
 * including the last saved bitmap, until they are overwritten.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The effect a template view applies, and the static state that screens hand to the next one.
 */
public enum EffectType {
    DEFAULT;

    /**
     * Set by the main screen for the mode it opens; nothing reads them.
     */
    public static boolean frameMode;
    public static boolean singleMode;

    /**
     * Set by the editors' save and shown or shared by multi_ShareActivity.
     */
    public static Bitmap resultBitmap;
    public static String resultPath;

    /**
     * Set by the album loaders before they call back.
     */
    public static AlbumCollection albumCollection;
}
