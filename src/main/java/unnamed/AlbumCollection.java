/*
 * Holds the result of one gallery query: album names mapped to their photos, in the order the
 * loader first met each album.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The gallery's photos grouped by album name, albums and photos in query order.
 */
public class AlbumCollection {
    /**
     * A LinkedHashMap, so iterating it follows insertion order, and the album list's rows follow
     * that order too.
     */
    public final LinkedHashMap<String, List<PhotoItem>> albums;

    public AlbumCollection(LinkedHashMap<String, List<PhotoItem>> albums) {
        this.albums = albums;
    }

    public LinkedHashMap<String, List<PhotoItem>> getAlbums() {
        return albums;
    }
}
