/*
 * Handles the main screen's frame button. It stores the mode on the activity before asking for the
 * storage permission, so the mode is already in place whatever the check does next.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class FrameClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public FrameClickListener(multi_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Mode 3 opens the frame selector once the storage permission is granted.
        activity.selectedMode = 3;
        multi_MainActivity.triggerStoragePermissionCheck(activity);
    }
}
