// The start command's launcher, playing the host's part under Robolectric: the Application from
// the manifest, then multi_MainActivity, the gallery answered from the folder given as -Dgallery,
// and the user's steps given as -Dsteps (separated by ';', see Host.step). Each screen is saved as
// a PNG in target/screens; toasts and intents sent to other apps are printed.
package host;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        GalleryProvider.register(new File(System.getProperty("gallery", "gallery")));
        File screens = new File("target/screens");
        // The main screen starts from a plain explicit Intent, without the MAIN action and
        // LAUNCHER category that a home-screen launch carries.
        Host host = new Host(new Intent(RuntimeEnvironment.getApplication(), multi_MainActivity.class));
        host.save(screens, "00");
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
            host.step(steps[i]);
            System.out.println("Host: step " + steps[i] + " -> " + host.top().getClass().getSimpleName()
                    + (host.top().isFinishing() ? " (finished)" : "")
                    + (ShadowToast.getTextOfLatestToast() != null ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
            host.save(screens, String.format("%02d", i + 1));
        }
    }
}
