/*
 * Commits pending edits and switches the editor to the blur panel. On click it resets the template
 * effect to DEFAULT and snapshots currentBitmap into backupBitmap. It clicks the OK button of
 * every adjustment panel currently shown and then the close-effect button when an effect is
 * active. After that it restores the toolbars, re-enables long-click on the touch view, and
 * releases and detaches whatever effect remains. State is shared through static fields of
 * EditFragment and TemplateViewFrame.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import research.visulizations.multiphotocollage.data.lib.LibCollageViewSelectorFilterFrame;
import research.visulizations.multiphotocollage.data.view.TemplateViewFrame;

public class FilterResetClickListener implements View.OnClickListener {

    public final EditFragment fragment;
    public FilterResetClickListener(EditFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        EditFragment.templateView.setEffect(EffectType.DEFAULT);
        TemplateViewFrame.backupBitmap = null;

        try {
            // copy(config, true) yields a mutable bitmap; any exception, such as a null
            // currentBitmap, leaves backupBitmap null.
            TemplateViewFrame.backupBitmap = TemplateViewFrame.currentBitmap.copy(TemplateViewFrame.currentBitmap.getConfig(), true);

        } catch (Exception e) {
        }

        if(EditFragment.blurPanel.isShown())
        {
            EditFragment.blurOkButton.performClick();
            Log.e("ivOkBlur.clicked","..............");
        }

        if(EditFragment.contrastPanel.isShown())
        {
            EditFragment.contrastOkButton.performClick();
            Log.e("ivOkContrast.clicked","..............");
        }

        if(EditFragment.sharpenPanel.isShown())
        {
            EditFragment.sharpenOkButton.performClick();
            Log.e("ivOkSharpen.clicked", "..............");
        }

        // A blend panel that is still open is committed the same way as the others, before the
        // visibility changes below hide it.
        if(EditFragment.blendPanel.isShown())
        {
            EditFragment.blendOkButton.performClick();
            Log.e("ivOkBlend.clicked","..............");
        }

        // Clicking closeEffectButton runs the close handler synchronously, before the UI is reset.
        if (TemplateViewFrame.activeEffect != null)
        {
            LibCollageViewSelectorFilterFrame.closeEffectButton.performClick();
            Log.e("ivCloseEffect.clicked","..............");
        }


        EditFragment.interactionEnabled = true;
        EditFragment.confirmBar.setVisibility(View.VISIBLE);
        TemplateViewFrame.touchView.setlongclickEnable(true);
        EditFragment.toolbar.setVisibility(View.VISIBLE);
        EditFragment.blendPanel.setVisibility(View.GONE);
        EditFragment.contrastPanel.setVisibility(View.GONE);
        // Only the blur panel stays visible after this click.
        EditFragment.blurPanel.setVisibility(View.VISIBLE);
        EditFragment.sharpenPanel.setVisibility(View.GONE);

        if (TemplateViewFrame.activeEffect != null) {
            // activeEffect is rechecked because the close click above may already have cleared it;
            // release runs before the reference is dropped.
            TemplateViewFrame.activeEffect.release();
            EditFragment.templateView.effectHost.remove(TemplateViewFrame.activeEffect);
            TemplateViewFrame.activeEffect = null;
        }
    }
}
