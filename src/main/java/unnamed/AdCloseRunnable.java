/*
 * Finishes a delayed ad click: it closes the dialog, sets selectedMode to 2, starts the storage
 * permission check, and then shows the interstitial ad that the click listener had found loaded.
 */
package unnamed;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class AdCloseRunnable implements Runnable{
    public final AdButtonClickListener listener;

    public AdCloseRunnable(AdButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.dialog.dismiss();
        listener.activity.selectedMode = 2;

        multi_MainActivity.triggerStoragePermissionCheck(listener.activity);
        multi_MainActivity.getInterstitialAd(listener.activity).show();
    }
}
