// Stand-in for the device gallery: MediaStore's images provider, answering from the image files
// of a folder, one album a folder (named after it). The start command and the tests register it
// with Robolectric; the rows live in an in-memory SQLite table, so queries run for real.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.Arrays;

import org.robolectric.Robolectric;

public class GalleryProvider extends ContentProvider {
    public static File folder;
    public SQLiteDatabase db;

    public static void register(File folder) {
        GalleryProvider.folder = folder;
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " date_modified INTEGER, mime_type TEXT)");
        addFolder(folder);
        return true;
    }

    public void addFolder(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isDirectory()) {
                addFolder(file);
            } else if (type != null && type.startsWith("image/")) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
                row.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
                row.put(MediaStore.Images.Media.MIME_TYPE, type);
                db.insert("images", null, row);
            }
        }
    }

    /**
     * The table's Uri gives all rows, a Uri ending in an id that row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor row = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            if (uri.getPathSegments().size() <= 3 || !row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The file always opens read-only whatever mode is asked for, while the platform's
            // media provider also honours write modes.
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            row.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        // This always returns null in this stub, whereas the platform's media provider reports an
        // image row's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored here: insert returns null and delete and update report 0 rows, unlike
        // the platform's media provider, which changes its rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
