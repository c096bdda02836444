/*
 * A tap on the scrapbook button stores the mode on the activity and then hands control to the
 * activity's storage permission check. The order matters, because the mode must already be set
 * when that check goes ahead.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class ScrapbookClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public ScrapbookClickListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Mode 1 opens the scrapbook selector once the storage permission is granted.
        activity.selectedMode = 1;
        multi_MainActivity.triggerStoragePermissionCheck(activity);
    }
}
