/*
 * Applies a background when a preset button is clicked and sets the static presetApplied flag on
 * BackgroundFragment; the shared backgroundView receives either a blank drawable or an entry of
 * the static presets array.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.R;

public class BackgroundPresetClickListener implements View.OnClickListener {
    public final PresetOwner owner;
    public final int index;

    public BackgroundPresetClickListener(PresetOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void applyBackground(int index)
    {
        BackgroundFragment.presetApplied = true;
        // Index 0 maps to R.drawable.blank and is not read from presets; any other index is used
        // directly, so index 3 loads presets[3].
        if(index == 0)
            BackgroundFragment.backgroundView.setBackgroundImage(R.drawable.blank);
        else
            BackgroundFragment.backgroundView.setBackgroundImage(BackgroundFragment.presets[index]);

    }


    @Override
    public void onClick(View v) {
        if(index % 3 == 0){
            applyBackground(index);
        }
        else
        applyBackground(index);
    }
}
