/*
 * Builds the full-screen free collage screen: it loads the photos into the collage view, gives
 * that view to the background fragment's static and to the text panel, adds the background
 * fragment to its panel and wires the four buttons. The two panel buttons share
 * PanelClickListener, so at most one of the background and text panels is open. Save passes the
 * collage view to EditFragment.saveAndShare. The photos go in here, before the first layout,
 * because the collage view places its layers when its size is first set.
 */
package research.visulizations.multiphotocollage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.data.bg.BasicShadowView;
import research.visulizations.multiphotocollage.data.bg.FreeCollageView;

import unnamed.BackClickListener;
import unnamed.BackgroundFragment;
import unnamed.EditFragment;

/**
 * The free collage editor of scrapbook and single modes: the photos passed under "uris" as layers
 * on a preset background, with a text panel. Save opens the share screen.
 */
public class multi_FreeCollageActivity extends AppCompatActivity {
    public FreeCollageView collageView;
    public BasicShadowView textPanel;
    public View backgroundPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires the title feature to be requested before setContentView; the
        // fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_collage);

        collageView = (FreeCollageView) findViewById(R.id.freeCollage);
        collageView.setPhotos(EditFragment.readPhotos(this));
        // Set before the fragment below is added, so the static already points at this collage
        // when the fragment starts.
        BackgroundFragment.backgroundView = collageView;
        textPanel = (BasicShadowView) findViewById(R.id.textPanel);
        // Links typed text to the collage: the panel pushes each edit to this view, so it has to
        // be set before the user can type.
        textPanel.shadow = collageView;
        backgroundPanel = findViewById(R.id.backgroundPanel);
        getSupportFragmentManager().beginTransaction().add(R.id.backgroundPanel, new BackgroundFragment()).commitAllowingStateLoss();

        findViewById(R.id.btBackground).setOnClickListener(new PanelClickListener(backgroundPanel, textPanel));
        findViewById(R.id.btText).setOnClickListener(new PanelClickListener(textPanel, backgroundPanel));
        findViewById(R.id.btBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btSave).setOnClickListener(new SaveClickListener());
    }

    /**
     * Opens or closes its panel, closing the other one.
     */
    class PanelClickListener implements View.OnClickListener {
        final View panel;
        final View other;

        PanelClickListener(View panel, View other) {
            this.panel = panel;
            this.other = other;
        }

        @Override
        public void onClick(View v) {
            // Hiding the other panel first keeps at most one open; e.g. tapping Text while
            // Background is open shows Text and hides Background, and tapping Text again hides it.
            other.setVisibility(View.GONE);
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EditFragment.saveAndShare(multi_FreeCollageActivity.this, collageView);
        }
    }
}
