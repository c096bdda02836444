/*
 * Opens the system gallery picker for images on external storage; the chosen image comes back to
 * the host activity's onActivityResult under request code PICK_IMAGE.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class PickImageClickListener implements View.OnClickListener {
    public final AdHostActivity activity;

    public PickImageClickListener(AdHostActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent,
                AdHostActivity.PICK_IMAGE);
    }
}
