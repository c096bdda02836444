/*
 * Handles the main screen's collage button. It stores the mode on the activity before asking for
 * the storage permission, so the mode is already in place whatever the check does next.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class CollageClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public CollageClickListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Mode 0 opens the collage selector once the storage permission is granted.
        activity.selectedMode = 0;
        multi_MainActivity.triggerStoragePermissionCheck(activity);
    }
}
