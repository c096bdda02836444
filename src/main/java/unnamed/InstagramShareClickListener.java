/*
 * Connects a share-screen button to the Instagram share path. The listener keeps no state besides
 * the activity, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_ShareActivity;

public class InstagramShareClickListener implements View.OnClickListener {
    public final multi_ShareActivity activity;

    public InstagramShareClickListener(multi_ShareActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Hands the stored activity to the static Instagram share launcher.
        multi_ShareActivity.launchInstagramShare(activity);
    }
}
