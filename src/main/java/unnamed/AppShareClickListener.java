/*
 * Opens the system share chooser with a plain-text link to the app's store page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

/**
 * Shares the app itself: its store link as text, through a chooser.
 */
public class AppShareClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public AppShareClickListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The link is built from the running package name, so it follows whatever application id
        // the app is built with.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share app using"));
    }
}
