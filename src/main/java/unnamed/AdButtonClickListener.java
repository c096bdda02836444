/*
 * Decides what a click does before the storage permission check runs, based on the activity's
 * interstitial ad. With no ad, an ad not loaded, or one marked invalidated, it sets selectedMode
 * to 2 and checks permission at once. With a loaded, valid ad it shows the activity's dialog and
 * hands the rest to AdCloseRunnable three seconds later.
 */
package unnamed;

import android.view.View;

import research.visulizations.multiphotocollage.activity.multi_MainActivity;

public class AdButtonClickListener implements View.OnClickListener {
    public final multi_MainActivity activity;

    public AdButtonClickListener(multi_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (multi_MainActivity.getInterstitialAd(activity)!= null && multi_MainActivity.getInterstitialAd(activity).isAdLoaded()) {
            if (multi_MainActivity.getInterstitialAd(activity).isAdInvalidated()){
                activity.selectedMode = 2;
                multi_MainActivity.triggerStoragePermissionCheck(activity);
            }else {
                activity.showAdDialog();
                // The activity's handler runs on the main thread and drops the callback when the
                // screen is destroyed.
                activity.handler.postDelayed(new AdCloseRunnable(this), 3000);
            }
        }else {
            activity.selectedMode = 2;
            multi_MainActivity.triggerStoragePermissionCheck(activity);
        }
    }
}
