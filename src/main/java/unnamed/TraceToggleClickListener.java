package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.data.bg.BasicShadowView;

/**
 * Flips whether the shadow shows side traces and keeps the toggle button's selected state and the
 * trace layer's focusability in step with it. The shadow is then invalidated so it redraws with
 * the new setting.
 */
public class TraceToggleClickListener implements View.OnClickListener {
    public final BasicShadowView view;

    public TraceToggleClickListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The current shadow setting decides the branch; both branches update the same three
        // targets, only with opposite values.
        if(BasicShadowView.getShadow(view).isShowSideTraces()) {
            BasicShadowView.getShadow(view).setShowSideTraces(false);
            BasicShadowView.getTraceToggle(view).setSelected(false);
            BasicShadowView.getTraceLayer(view).setFocusable(false);
        }
        else {
            BasicShadowView.getShadow(view).setShowSideTraces(true);
            BasicShadowView.getTraceToggle(view).setSelected(true);
            BasicShadowView.getTraceLayer(view).setFocusable(true);
        }
        // invalidate schedules a redraw so the trace change becomes visible without waiting for
        // another update.
        if (BasicShadowView.getShadow(view) != null) {
            BasicShadowView.getShadow(view).invalidate();
        }
    }
}
