/*
 * Receives the gallery's albums once a loader finishes its query; the collection may be null.
 */
package unnamed;

public interface AlbumsLoadedCallback {
    /**
     * Called on the main thread, after EffectType.albumCollection is set to the same collection.
     */
    void onAlbumsLoaded(AlbumCollection collection);
}
