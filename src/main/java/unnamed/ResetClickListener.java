/*
 * Resets the collage edit screen. It restores the working bitmap from the original and confirms
 * any open panel by clicking its OK button. Then it hides all panels, shows the bottom menu and
 * releases the selected item. The state lives in static fields of TemplateViewFrame and in views
 * of the EditFragment host.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import research.visulizations.multiphotocollage.data.lib.LibCollageViewSelectorFilterFrame;
import research.visulizations.multiphotocollage.data.view.TemplateViewFrame;

public class ResetClickListener implements View.OnClickListener {
    public final EditFragment host;

    public ResetClickListener(EditFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Copies rather than shares the original, so later edits on editBitmap leave
        // originalBitmap intact; the true argument makes the copy mutable.
        if (TemplateViewFrame.originalBitmap != null) {
            TemplateViewFrame.editBitmap = null;
            try {
                TemplateViewFrame.editBitmap = TemplateViewFrame.originalBitmap.copy(TemplateViewFrame.originalBitmap
                        .getConfig(), true);
            } catch (Exception e) {
                // the edit bitmap stays cleared if copying fails
            }
        }

        // Clicking each visible panel's OK button runs that panel's own commit code before the
        // panels are hidden below.
        if (host.blurLayout.isShown()) {

            host.ivOkBlur.performClick();
            Log.e("ivOkBlur.clicked", "..............");
        }

        if (host.spaceLayout.isShown()) {
            host.ivOkSpace.performClick();
        }
        if (host.cornerLayout.isShown()) {
            host.ivOkCorner.performClick();
        }
        if (host.backgroundLayout.isShown()) {
            host.ivOkBackground.performClick();
        }
        // Applies the selected item's filter first; the selection is cleared only at the end,
        // after this click has run.
        if (TemplateViewFrame.currentItem != null) {
            LibCollageViewSelectorFilterFrame.applyButton.performClick();
        }

        host.isEditing = false;
        host.backgroundLayout.setVisibility(View.GONE);
        host.spaceLayout.setVisibility(View.GONE);
        host.blurLayout.setVisibility(View.GONE);
        host.cornerLayout.setVisibility(View.GONE);

        host.bottomMenu.setVisibility(View.VISIBLE);
        host.subMenuLayout.setVisibility(View.GONE);
        if (TemplateViewFrame.touchView != null) {
            TemplateViewFrame.touchView.setlongclickEnable(false);
        }
        host.filterLayout.setVisibility(View.GONE);

        if (TemplateViewFrame.currentItem != null) {
            TemplateViewFrame.currentItem.deselect();

            host.templateView.selectionHandler.onItemReleased(TemplateViewFrame.currentItem);
            TemplateViewFrame.currentItem = null;

        }
    }
}
