/*
 * Keeps one process-wide loader that runs the inherited gallery query on AsyncTask's thread pool
 * and hands the result back on the main thread through deliver. init must run first; getInstance
 * returns null before init and after release.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The shared album loader: init makes it, getInstance returns it and release drops it. It queries
 * off the main thread and calls back on it.
 */
public class AlbumLoader extends LegacyAlbumLoader {
    public static AlbumLoader instance;

    public AlbumLoader(Context context, LoaderConfig config) {
        // Only the application context is kept, so the static instance holds no activity alive.
        super(context.getApplicationContext(), config);
    }

    public static void init(Context context, LoaderConfig config) {
        instance = new AlbumLoader(context, config);
    }

    public static AlbumLoader getInstance() {
        return instance;
    }

    public static void release() {
        instance = null;
    }

    @Override
    public void load() {
        new QueryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class QueryTask extends AsyncTask<Void, Void, AlbumCollection> {
        @Override
        protected AlbumCollection doInBackground(Void... params) {
            return query();
        }

        @Override
        protected void onPostExecute(AlbumCollection albums) {
            deliver(albums);
        }
    }
}
