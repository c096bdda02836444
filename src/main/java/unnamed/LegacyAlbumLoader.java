/*
 * Queries the content Uri described by config, groups the rows into albums and passes the result
 * to the callback on whatever thread called load. deliver stores the collection in EffectType
 * before calling back, so code reached from the callback already finds it there. A callback must
 * be set before load runs.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads the gallery's albums on the calling thread, then calls back.
 */
public class LegacyAlbumLoader {
    public final Context context;
    public final LoaderConfig config;
    public AlbumsLoadedCallback callback;

    public LegacyAlbumLoader(Context context, LoaderConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setCallback(AlbumsLoadedCallback callback) {
        this.callback = callback;
    }

    public void load() {
        deliver(query());
    }

    public final void deliver(AlbumCollection albums) {
        EffectType.albumCollection = albums;
        callback.onAlbumsLoaded(albums);
    }

    /**
     * Groups the photos by album (projection column 1), keeping the query's order. Null when the
     * gallery can't be read or holds no photo.
     */
    public AlbumCollection query() {
        // Column 0 must be the row id and column 1 the album name. No selection is applied, and
        // config.sortOrder sets the order of the photos.
        Cursor cursor = context.getContentResolver().query(config.uri, config.projection, null, null, config.sortOrder);
        if (cursor == null) {
            return null;
        }
        LinkedHashMap<String, List<PhotoItem>> albums = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                // A list is created only together with its first photo, so no album is ever empty.
                // Rows for albums A, B, A give A with two photos and B with one, with A first.
                List<PhotoItem> photos = albums.get(cursor.getString(1));
                if (photos == null) {
                    photos = new ArrayList<>();
                    albums.put(cursor.getString(1), photos);
                }
                // Each photo's Uri is the config Uri with the row id appended.
                photos.add(new PhotoItem(ContentUris.withAppendedId(config.uri, cursor.getLong(0))));
            }
        } finally {
            // Closed even if reading a row throws.
            cursor.close();
        }
        // An empty map becomes null, so callers get the same value when there are no photos as
        // when the query fails.
        return albums.isEmpty() ? null : new AlbumCollection(albums);
    }
}
