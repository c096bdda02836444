/*
 * On a colour pick, finds the first LookupTables entry equal to that colour and applies the colour
 * and its index to the shadow's text drawer, then redraws. The search runs only while a text
 * drawer exists and side traces are enabled. A colour missing from the table changes nothing.
 */
package unnamed;

import research.visulizations.multiphotocollage.data.bg.BasicShadowView;

public class SideTraceColorListener implements ColorListener {
    public final BasicShadowView view;

    public SideTraceColorListener(BasicShadowView view) {
        this.view = view;
    }

    @Override
    public void onColorSelected(int color) {
        for(int i=0; BasicShadowView.getShadow(view).getTextDrawer() != null && view.sideTracesEnabled && i < LookupTables.count; i++) {
            if(color == LookupTables.getColor(i))
            {
                    BasicShadowView.getShadow(view).setSideTracesColor(color);
                    BasicShadowView.getShadow(view).getTextDrawer().setIndex(i);
                    BasicShadowView.getShadow(view).invalidate();
                    break;
            }
        }
        // Side traces are turned on after the search, so a pick made while they are off only
        // enables them and does not apply the colour.
        if(!view.sideTracesEnabled) {
            view.sideTracesEnabled = true;
        }
    }
}
