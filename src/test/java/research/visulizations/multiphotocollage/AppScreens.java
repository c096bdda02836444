/*
 * Base class for the Robolectric tests. gallery writes real PNG files into a temporary folder and
 * registers them, and open starts a screen with chosen photo Uris under the extra name the editors
 * read. The other helpers find views, read text, render views and take started intents off the
 * queue. Each test gets a fresh TemporaryFolder through the rule, and gallery may run only once
 * per test, because newFolder throws when the folder already exists.
 */
package research.visulizations.multiphotocollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.GalleryProvider;
import host.Host;

/**
 * Galleries of made photos, and screens opened the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    /**
     * The six colours cycle over the photos, so photo 6 repeats the red of photo 0.
     */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Albums A0, A1.. with that many photos each: photo n (id n + 1) is COLORS[n] with a white
     * square in the middle, newer than photo n - 1.
     */
    public void gallery(int... counts) throws IOException {
        File root = folder.newFolder("gallery");
        int n = 0;
        for (int a = 0; a < counts.length; a++) {
            File album = new File(root, "A" + a);
            album.mkdirs();
            // n counts across albums; for example, gallery(2, 3) makes p0 and p1 in A0 and p2 to
            // p4 in A1.
            for (int i = 0; i < counts[a]; i++, n++) {
                Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
                photo.eraseColor(COLORS[n % COLORS.length]);
                Paint white = new Paint();
                white.setColor(Color.WHITE);
                // The white square spans x 40 to 80 and y 25 to 65 of the 120 by 90 picture, so it
                // is centred at (60, 45).
                new Canvas(photo).drawRect(40, 25, 80, 65, white);
                File file = new File(album, "p" + n + ".png");
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // Each photo is 10 seconds newer than the one before, which gives the newest-first
                // order a strict sequence with no same-second ties.
                file.setLastModified(1_000_000_000_000L + n * 10_000L);
            }
        }
        // Runs even when counts is empty, so gallery() registers an empty root for the no-picture
        // case.
        GalleryProvider.register(root);
    }

    public static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The screen opened with photos 1 to count of the gallery under "uris".
     */
    public static Host open(Class<? extends Activity> screen, int count) {
        ArrayList<String> uris = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            // Ids start at 1; for example, count 2 yields the external images Uri with 1 and 2
            // appended, which are photos p0 and p1.
            uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
        }
        return new Host(intent(screen).putStringArrayListExtra("uris", uris));
    }

    /**
     * The next screen of this app that was started, past other intents.
     */
    public static Intent nextScreen() {
        Intent next;
        do {
            // Each call removes one intent from the queue. Intents without a component, such as
            // choosers, are skipped, and null means the queue is empty.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    public static void waitForAlbums(Host host) {
        // Runs at most 20 settle rounds; if the adapter never appears, the loop ends quietly and
        // the caller's later steps fail instead.
        for (int i = 0; i < 20 && ((ListView) host.find("listView1")).getAdapter() == null; i++) {
            host.settle();
        }
    }

    public static String text(Host host, String name) {
        return ((TextView) host.find(name)).getText().toString();
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }
}
