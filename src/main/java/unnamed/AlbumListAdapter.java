/*
 * Backs the album list. setAlbums takes a loaded collection, copies its album names in map order
 * into titles, and refreshes the list. Each row position indexes titles. getItem looks that title
 * back up in the collection to get the album's photos, and getView uses them for the cover, the
 * name and the count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import research.visulizations.multiphotocollage.R;

/**
 * One row an album: its first photo as cover, its name and its photo count. An item is the
 * album's list of photos.
 */
public class AlbumListAdapter extends BaseAdapter {
    public final Context context;
    public ListView listView;
    public AlbumCollection albums;
    /**
     * Positions map to albums only through this list. It is rebuilt on every setAlbums call, so it
     * never keeps names from an earlier collection.
     */
    public final List<String> titles = new ArrayList<>();

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    public void setAlbums(AlbumCollection albums) {
        this.albums = albums;
        titles.clear();
        titles.addAll(albums.getAlbums().keySet());
        notifyDataSetChanged();
    }

    public String getAlbumTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // Zero until setAlbums runs, so the list never asks for an item while albums is still
        // null.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.getAlbums().get(titles.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to reuse; a reused row gets every field
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        }
        List<PhotoItem> photos = (List<PhotoItem>) getItem(position);
        // Index 0 always exists, because the loader creates an album's list only when it adds that
        // album's first photo.
        ImageManager.show((ImageView) convertView.findViewById(R.id.ivCover), photos.get(0).uri);
        ((TextView) convertView.findViewById(R.id.tvAlbumName)).setText(titles.get(position));
        ((TextView) convertView.findViewById(R.id.tvAlbumCount)).setText(String.valueOf(photos.size()));
        return convertView;
    }
}
