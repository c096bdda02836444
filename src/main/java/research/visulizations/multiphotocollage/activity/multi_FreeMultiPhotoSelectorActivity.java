/*
 * Free-collage photo picker for up to nine photos in selection mode 1; it opens
 * multi_FreeCollageActivity with the chosen URIs as strings in the "uris" extra.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class multi_FreeMultiPhotoSelectorActivity extends multi_MultiPhotoSelectorActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate because setMaxSelection updates views found there.
        setMaxSelection(9);
        setSelectionMode(1);



    }

    @Override
    public void onPhotosChosen(List<Uri> photos) {
        ArrayList<String> uris = new ArrayList<>();
        // An empty choice starts no activity, so the user stays on the picker.
        if(photos.size()>0){
            Intent intent = new Intent(multi_FreeMultiPhotoSelectorActivity.this, multi_FreeCollageActivity.class);
            for (int i = 0; i < photos.size(); i++) {
                uris.add(photos.get(i).toString());
            }
            intent.putStringArrayListExtra("uris", uris);
            startActivity(intent);

        }


    }

}
