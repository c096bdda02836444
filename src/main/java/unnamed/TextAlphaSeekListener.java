package unnamed;

import android.widget.SeekBar;

import research.visulizations.multiphotocollage.data.bg.BasicShadowView;

/**
 * Maps seek-bar progress inversely to the shadow's text alpha and redraws at once. Progress 0
 * gives full alpha 255, and progress 55 gives 200.
 */
public class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BasicShadowView view;

    public TextAlphaSeekListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BasicShadowView.getShadow(view).setTextAlpha(255-progress);
        BasicShadowView.getShadow(view).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
