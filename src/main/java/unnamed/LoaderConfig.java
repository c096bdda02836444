/*
 * Each new instance starts with the same three defaults, and since the fields are public and not
 * final, a caller can change one instance without touching any other.
 */
package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The gallery query that the album loaders run: the images table, id and album name of each
 * photo, newest first.
 */
public class LoaderConfig {
    public Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * DATE_MODIFIED holds seconds, so two photos modified within the same second share one sort
     * key.
     */
    public String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
}
