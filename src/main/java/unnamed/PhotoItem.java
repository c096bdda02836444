/*
 * Holds one Uri, fixed at construction, which the grid adapter reads to show each thumbnail.
 */
package unnamed;

import android.net.Uri;

/**
 * One photo of the gallery.
 */
public class PhotoItem {
    public final Uri uri;

    public PhotoItem(Uri uri) {
        this.uri = uri;
    }
}
