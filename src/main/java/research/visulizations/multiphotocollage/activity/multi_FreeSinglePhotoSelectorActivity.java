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
        ArrayList<String> list_bitmap = new ArrayList<>();
        // An empty list starts nothing.
        if(photos.size()>0){
            Intent i1 = new Intent(multi_FreeSinglePhotoSelectorActivity.this, multi_FreeCollageActivity.class);
            for (int i = 0; i < photos.size(); i++) {
                list_bitmap.add(photos.get(i).toString());
            }
            i1.putStringArrayListExtra("uris", list_bitmap);
            startActivity(i1);
        }


    }

}
