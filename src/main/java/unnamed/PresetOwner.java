/*
 * Adapter over BackgroundFragment.presets: the count and the items come straight from that array.
 * Every cell gets its own click listener, which carries this adapter and the cell's position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import research.visulizations.multiphotocollage.R;

/**
 * The preset grid of BackgroundFragment: one cell a preset, cell 0 the blank one, each with its
 * BackgroundPresetClickListener.
 */
public class PresetOwner extends BaseAdapter {
    public final Context context;

    public PresetOwner(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return BackgroundFragment.presets.length;
    }

    @Override
    public Object getItem(int position) {
        return BackgroundFragment.presets[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is never reused, so each cell and
        // its listener are rebuilt whenever the grid asks again.
        ImageView cell = new ImageView(context);
        // Converts 56 density-independent pixels into pixels; for example, density 2.0 gives
        // 112-pixel squares, and the cast drops any fraction.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.setPadding(4, 4, 4, 4);
        // presets[0] is never drawn; its cell always shows R.drawable.blank.
        cell.setImageResource(position == 0 ? R.drawable.blank : BackgroundFragment.presets[position]);
        cell.setOnClickListener(new BackgroundPresetClickListener(this, position));
        return cell;
    }
}
