/*
 * Forwards every seek-bar progress value to the shared static templateView, whether the change
 * came from the user or from code; the start and stop of touch tracking are ignored.
 */
package unnamed;

import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditFragment fragment;

    public ProgressSeekListener(EditFragment fragment) { this.fragment = fragment; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditFragment.templateView.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
