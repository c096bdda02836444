/*
 * On a tap, checks that the com.whatsapp package is installed, then sends the saved collage as a
 * JPEG stream through a chooser limited to that package. When the package is missing, a short
 * toast is shown and nothing starts.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;

/**
 * Same flow as multi_ShareActivity.shareToFacebook, pinned to the WhatsApp package.
 */
public class WhatsappShareClickListener implements View.OnClickListener {
    public final multi_ShareActivity activity;

    public WhatsappShareClickListener(multi_ShareActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (multi_ShareActivity.checkAppInstalled(activity, "com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TITLE, "" + activity.getString(R.string.app_name));
            // EffectType.resultPath is read at tap time, so the file from the latest save is the
            // one attached, as a file Uri built from that path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EffectType.resultPath)));
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setPackage restricts the chooser's targets to that one app's share activities.
            intent.setPackage("com.whatsapp");
            activity.startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(activity, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
