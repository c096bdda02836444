/*
 * Each tap builds and shows a new RateDialog on multi_MainActivity, and no reference to it is
 * kept, so every tap opens a separate dialog.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class RateClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public RateClickListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        new RateDialog.Builder(activity).create().show();
    }
}
