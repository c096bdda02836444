/*
 * Handles the three filter buttons against the template editor's shared state in TemplateViewFrame
 * and EditFragment.templateView. EarlyBird runs the GPUImage filter over the selected cell's
 * committed photo and shows the result as the active effect. Apply commits that preview into the
 * cell. Both apply and close then release the effect and remove it from the template view.
 */
package research.visulizations.multiphotocollage.data.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.data.view.TemplateViewFrame;

import unnamed.EarlyBirdFilter;
import unnamed.EditFragment;

/**
 * The filter strip: EarlyBird previews the filter on the selected photo, applyButton commits the
 * preview and closeEffectButton drops it.
 */
public class LibCollageViewSelectorFilterFrame extends LinearLayout implements View.OnClickListener {
    /**
     * These are static, so each new strip overwrites them with its own buttons.
     */
    public static View applyButton;
    public static View closeEffectButton;

    public final View earlyBird;

    public LibCollageViewSelectorFilterFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.filter_strip, this);
        earlyBird = findViewById(R.id.filterEarlyBird);
        applyButton = findViewById(R.id.filterApply);
        closeEffectButton = findViewById(R.id.filterClose);
        earlyBird.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        closeEffectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == earlyBird) {
            // Needs a selected cell; the filter reads currentBitmap, the committed photo, so a
            // second tap replaces the preview instead of filtering it twice.
            if (TemplateViewFrame.currentItem != null) {
                GPUImage gpuImage = new GPUImage(getContext());
                gpuImage.setFilter(new EarlyBirdFilter(getContext()));
                EditFragment.templateView.showEffect(gpuImage.getBitmapWithFilterApplied(TemplateViewFrame.currentBitmap));
            }
            return;
        }
        if (TemplateViewFrame.activeEffect != null) {
            if (v == applyButton) {
                // Committing first makes the preview the cell's committed bitmap, so the release
                // below, which restores the committed bitmap, keeps the filtered picture; close
                // skips this and gets the old photo back.
                TemplateViewFrame.activeEffect.cell.commit();
            }
            TemplateViewFrame.activeEffect.release();
            EditFragment.templateView.effectHost.remove(TemplateViewFrame.activeEffect);
            TemplateViewFrame.activeEffect = null;
            EditFragment.templateView.invalidate();
        }
    }
}
