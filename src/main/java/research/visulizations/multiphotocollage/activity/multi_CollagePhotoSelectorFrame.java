/*
 * Frame-collage photo picker: it allows up to four photos, sets selection mode 4, and passes the
 * chosen URIs as strings in the "uris" extra to multi_CollageFrameActivity.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class multi_CollagePhotoSelectorFrame extends multi_MultiPhotoSelectorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate so that the counter text and choose bar it updates
        // already exist, turning the initial display from zero of nine into zero of four.
        setMaxSelection(4);
        setSelectionMode(4);
    }

    @Override
    public void onPhotosChosen(List<Uri> photos) {
        ArrayList<String> uris = new ArrayList<>();
        Intent intent = new Intent(multi_CollagePhotoSelectorFrame.this, multi_CollageFrameActivity.class);
        for (int i=0; i<photos.size(); i++){
            uris.add(photos.get(i).toString());
        }
        intent.putStringArrayListExtra("uris", uris);
        startActivity(intent);
    }

}
