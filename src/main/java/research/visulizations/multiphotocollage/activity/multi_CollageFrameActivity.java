/*
 * Reports the frame as ready exactly when AdReadiness.isReady returns true for this instance.
 */
package research.visulizations.multiphotocollage.activity;

import unnamed.AdReadiness;
import unnamed.EditFragment;

public class multi_CollageFrameActivity extends EditFragment {

    @Override
    public boolean isFrameReady() {
        return AdReadiness.isReady(this);
    }
}
