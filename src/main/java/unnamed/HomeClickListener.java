/*
 * Brings the main screen back from anywhere in the app, then finishes the screen that held the
 * button.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

/**
 * Returns to the main screen, clearing the screens above it.
 */
public class HomeClickListener implements View.OnClickListener {
    public final Activity activity;

    public HomeClickListener(Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(activity, multi_MainActivity.class);
        // With both flags, an existing main screen is brought to the front and receives the intent
        // in onNewIntent instead of being created again, and the screens above it close.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
        activity.finish();
    }
}
