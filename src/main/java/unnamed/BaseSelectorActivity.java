/*
 * Base of the picker screens: the dialog appears as soon as onCreate runs and stays until
 * finishLoading.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a loading indicator from onCreate until the subclass calls finishLoading.
 */
public class BaseSelectorActivity extends AppCompatActivity {
    public ProgressDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = ProgressDialog.show(this, null, "Loading...");
    }

    public void finishLoading() {
        // Only valid after onCreate, which creates loading.
        loading.dismiss();
    }
}
