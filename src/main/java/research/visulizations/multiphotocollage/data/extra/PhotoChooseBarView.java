/*
 * Keeps the chosen photos in two parallel lists, the photos field and the thumbnail views in
 * strip. Both are added to and removed from together, so a thumbnail's child index is also its
 * photo's index. A tap removes both entries and asks the listener to update its count;
 * confirmSelection hands the list on. The listener is called without a check, so it has to be set
 * before a thumbnail is tapped or the selection is confirmed.
 */
package research.visulizations.multiphotocollage.data.extra;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageManager;
import unnamed.PhotoItem;

/**
 * A strip of the chosen photos' thumbnails, up to the max; a tap on one removes it.
 */
public class PhotoChooseBarView extends HorizontalScrollView implements View.OnClickListener {

    public interface ChooseListener {
        void onPhotosSelected(List<Uri> uris, List<PhotoItem> selected);

        void onPhotosChosen(List<Uri> photos);

        void updateSelectedCount();
    }

    public final LinearLayout strip;
    public final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Nine photos by default; setMax leaves photos already beyond a lower max in place.
     */
    public int max = 9;
    public ChooseListener listener;

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnChooseClickListener(ChooseListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return photos.size();
    }

    /**
     * Refused once the max is reached.
     */
    public void addPhoto(PhotoItem photo) {
        if (photos.size() >= max) {
            return;
        }
        photos.add(photo);
        ImageView thumb = new ImageView(getContext());
        // Before layout the height is 0, so thumbnails then fall back to 72 density-independent
        // pixels square.
        int size = getHeight() > 0 ? getHeight() : (int) (72 * getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setPadding(4, 4, 4, 4);
        thumb.setOnClickListener(this);
        ImageManager.show(thumb, photo.uri);
        strip.addView(thumb);
    }

    @Override
    public void onClick(View thumb) {
        // The child index is the photo's index because both lists grow and shrink together.
        photos.remove(strip.indexOfChild(thumb));
        strip.removeView(thumb);
        listener.updateSelectedCount();
    }

    /**
     * Hands on the chosen photos, in the order they were chosen.
     */
    public void confirmSelection() {
        List<Uri> uris = new ArrayList<>();
        for (PhotoItem photo : photos) {
            uris.add(photo.uri);
        }
        // The listener gets a copy of the items, so later taps on the bar don't change what it
        // received; the same uri list then goes to onPhotosChosen.
        listener.onPhotosSelected(uris, new ArrayList<>(photos));
        listener.onPhotosChosen(uris);
    }
}
