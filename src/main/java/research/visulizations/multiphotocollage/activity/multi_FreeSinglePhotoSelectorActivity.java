/*
 * Single-photo picker for free mode: it sets the max and selected counts to one and, once a photo
 * is chosen, opens multi_FreeCollageActivity with the URIs as strings in the "uris" extra.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class multi_FreeSinglePhotoSelectorActivity extends multi_SinglePhotoSelectorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxCount(1);
        setSelectedCount(1);


    }

    @Override
    public void onPhotosChosen(List<Uri> photos) {
        ArrayList<String> uris = new ArrayList<>();
        // With no photo chosen nothing is started and the picker stays open.
        if(photos.size()>0){
            Intent intent = new Intent(multi_FreeSinglePhotoSelectorActivity.this, multi_FreeCollageActivity.class);
            for (int i = 0; i < photos.size(); i++) {
                uris.add(photos.get(i).toString());
            }
            intent.putStringArrayListExtra("uris", uris);
            startActivity(intent);
        }


    }

}
