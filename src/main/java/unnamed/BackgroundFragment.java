/*
 * Builds the preset background grid in code each time the fragment's view is created and gives it
 * a PresetOwner adapter. The static fields are shared by every instance rather than kept per
 * fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.data.bg.FreeCollageView;

/**
 * The free editor's preset backgrounds; a tap sets one on backgroundView.
 */
public class BackgroundFragment extends Fragment {
    public static FreeCollageView backgroundView;
    public static boolean presetApplied;
    /**
     * Drawable ids of the presets, with the blank one first.
     */
    public static int[] presets = {R.drawable.blank, R.drawable.preset_1, R.drawable.preset_2,
            R.drawable.preset_3, R.drawable.preset_4, R.drawable.preset_5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setId(R.id.presetGrid);
        grid.setNumColumns(GridView.AUTO_FIT);
        // The column width is 56dp in pixels; at density 3.0 that is 168px, and AUTO_FIT then fits
        // as many columns as the grid's width holds.
        grid.setColumnWidth((int) (56 * getResources().getDisplayMetrics().density));
        grid.setBackgroundResource(R.color.panel);
        grid.setAdapter(new PresetOwner(getActivity()));
        return grid;
    }
}
