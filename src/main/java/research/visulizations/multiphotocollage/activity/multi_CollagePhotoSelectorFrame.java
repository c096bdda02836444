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
        // Must follow super.onCreate, which builds the views that setMaxSelection writes to.
        setMaxSelection(4);
        setSelectionMode(4);
    }

    @Override
    public void onPhotosChosen(List<Uri> photos) {
        ArrayList<String> list_bitmap = new ArrayList<>();
        Intent i1 = new Intent(multi_CollagePhotoSelectorFrame.this, multi_CollageFrameActivity.class);
        for (int i=0; i<photos.size(); i++){
            list_bitmap.add(photos.get(i).toString());
        }
        i1.putStringArrayListExtra("uris", list_bitmap);
        startActivity(i1);
    }

}
