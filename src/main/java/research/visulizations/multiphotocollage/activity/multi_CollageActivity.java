/*
 * Reports the collage as ready exactly when AdReadiness.isReady returns true for this activity.
 */
package research.visulizations.multiphotocollage.activity;

import unnamed.AdHostActivity;
import unnamed.AdReadiness;

public class multi_CollageActivity extends AdHostActivity {

    @Override
    public boolean isCollageReady() {
        return AdReadiness.isReady(this);
    }
}
