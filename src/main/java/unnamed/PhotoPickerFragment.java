/*
 * Keeps its own copy of the photo list and builds a three-column GridView in code. The inner
 * adapter reads that list for the count, the items and the cells, and a tap looks up the photo at
 * the tapped position and passes it, with its cell view, to the listener. setContext must run
 * before the view is created and setListener before the first tap, because both fields are read
 * without null checks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import research.visulizations.multiphotocollage.R;

/**
 * A grid of one album's thumbnails; a tap hands the photo to the PickerListener.
 */
public class PhotoPickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface PickerListener {
        void onPhotoClicked(PhotoItem photo, View view);
    }

    public Context context;
    public PickerListener listener;
    /**
     * Changed only through showPhotos and reset; the adapter reads it directly, so the grid
     * matches its contents only after notifyDataSetChanged.
     */
    public final List<PhotoItem> photos = new ArrayList<>();
    public final PhotoGridAdapter adapter = new PhotoGridAdapter();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these photos in place of any before; refresh redraws a grid already on screen.
     */
    public void showPhotos(List<PhotoItem> photos, boolean refresh) {
        // The elements are copied, so later changes to the caller's list do not reach the grid.
        this.photos.clear();
        this.photos.addAll(photos);
        // Pass false when calling before onCreateView, since setAdapter reads the list at that
        // point anyway.
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reset() {
        // Always notifies, so a grid already on screen becomes empty at once.
        photos.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(context);
        // The fixed id is what lets the views be found as photoGrid.
        grid.setId(R.id.photoGrid);
        grid.setNumColumns(3);
        grid.setBackgroundResource(R.color.white);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes photos directly, the same way getItem does, so the listener gets the
        // photo that was drawn in the tapped cell.
        listener.onPhotoClicked(photos.get(position), view);
    }

    class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its size, scale type and padding, so only its picture is
            // replaced below.
            ImageView thumb = (ImageView) convertView;
            if (thumb == null) {
                thumb = new ImageView(context);
                // The cell height is a third of the screen width; for example, a screen 1080
                // pixels wide gives cells 360 pixels tall, while the width follows the column.
                int size = context.getResources().getDisplayMetrics().widthPixels / 3;
                thumb.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setPadding(2, 2, 2, 2);
            }
            // Runs for new and recycled cells alike, so a reused cell shows the photo at this
            // position rather than its previous one.
            ImageManager.show(thumb, photos.get(position).uri);
            return thumb;
        }
    }
}
