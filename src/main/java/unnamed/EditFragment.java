/*
 * Runs the template collage editor. onCreate reads the photos named in the intent, puts them into
 * the TemplateViewFrame and wires every panel, menu button and tab to a listener. A bottom-menu
 * button swaps the menu for its panel; that panel's OK closes it, and the background blur's OK
 * also keeps the blurred bitmap. Selecting a photo shows the confirm bar and toolbar, and
 * releasing it hides them along with all four photo panels. Saving renders the view to a JPEG and
 * passes the bitmap and its path to the share screen through EffectType's statics.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.activity.multi_ShareActivity;
import research.visulizations.multiphotocollage.data.view.TemplateViewFrame;

/**
 * The template editor: the photos passed under "uris" in a TemplateViewFrame, the bottom menu's
 * space, corner, background, background blur and filter panels, and for a selected photo the
 * confirm bar, the blur/sharpen/blend tabs and their panels. The statics are the views the
 * listeners reach without the activity.
 */
public abstract class EditFragment extends AppCompatActivity implements TemplateViewFrame.SelectionHandler {
    /**
     * Longest side in pixels a photo may keep after decoding. A 3000x2000 photo halves while it is
     * over 1024, so 3000 becomes 1500, then 750, and it loads at about 750x500.
     */
    public static final int PHOTO_SIZE = 1024;

    /**
     * Each onCreate overwrites these statics, so they always point at the most recently created
     * editor's views.
     */
    public static TemplateViewFrame templateView;
    public static View blurPanel, contrastPanel, sharpenPanel, blendPanel;
    public static View blurOkButton, contrastOkButton, sharpenOkButton, blendOkButton;
    public static View confirmBar, toolbar;
    public static boolean interactionEnabled;

    public View spaceLayout, cornerLayout, backgroundLayout, blurLayout, filterLayout;
    public View ivOkSpace, ivOkCorner, ivOkBackground, ivOkBlur;
    public View subMenuLayout, bottomMenu;
    /**
     * True while a bottom-menu panel is open; MenuClickListener sets it and PanelOkClickListener
     * clears it.
     */
    public boolean isEditing;
    public AdView bannerAd;

    /**
     * Whether the banner is shown.
     */
    public abstract boolean isFrameReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // bannerAd stays null whenever this takes the else branch, because loadBannerAd never
        // runs.
        if (isFrameReady()) {
            loadBannerAd();
            findViewById(R.id.baannnerbottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.baannnerbottom).setVisibility(View.GONE);
        }

        templateView = (TemplateViewFrame) findViewById(R.id.templateView);
        // Set before setPhotos, so the template has its handler from the moment it holds photos.
        templateView.selectionHandler = this;
        templateView.setPhotos(readPhotos(this));

        confirmBar = findViewById(R.id.confirmBar);
        toolbar = findViewById(R.id.toolbar);
        subMenuLayout = findViewById(R.id.subMenuLayout);
        bottomMenu = findViewById(R.id.bottomMenu);

        // One listener instance serves all four photo panels, because it works only from the
        // clicked button and its parent.
        PhotoOkClickListener photoOk = new PhotoOkClickListener();
        blurPanel = panel(R.id.blurPanel, photoOk);
        contrastPanel = panel(R.id.contrastPanel, photoOk);
        sharpenPanel = panel(R.id.sharpenPanel, photoOk);
        blendPanel = panel(R.id.blendPanel, photoOk);
        // Each panel reuses the ids panelSeek and panelOk, so these lookups search inside one
        // panel rather than the whole layout.
        blurOkButton = blurPanel.findViewById(R.id.panelOk);
        contrastOkButton = contrastPanel.findViewById(R.id.panelOk);
        sharpenOkButton = sharpenPanel.findViewById(R.id.panelOk);
        blendOkButton = blendPanel.findViewById(R.id.panelOk);

        PanelOkClickListener panelOk = new PanelOkClickListener();
        spaceLayout = panel(R.id.spaceLayout, panelOk);
        cornerLayout = panel(R.id.cornerLayout, panelOk);
        blurLayout = panel(R.id.blurLayout, panelOk);
        // The background and filter panels are not passed through panel(), so no seek bar or
        // panelOk wiring is expected inside them.
        backgroundLayout = findViewById(R.id.backgroundLayout);
        filterLayout = findViewById(R.id.filterLayout);
        ivOkSpace = spaceLayout.findViewById(R.id.panelOk);
        ivOkCorner = cornerLayout.findViewById(R.id.panelOk);
        ivOkBlur = blurLayout.findViewById(R.id.panelOk);
        // The background panel's OK has its own id and is looked up from the whole layout.
        ivOkBackground = findViewById(R.id.ivOkBackground);
        ivOkBackground.setOnClickListener(panelOk);
        addBackgroundItems((LinearLayout) findViewById(R.id.bgList));

        // Each menu button gets its own MenuClickListener holding the panel it opens.
        findViewById(R.id.btSpace).setOnClickListener(new MenuClickListener(spaceLayout));
        findViewById(R.id.btCorner).setOnClickListener(new MenuClickListener(cornerLayout));
        findViewById(R.id.btBackground).setOnClickListener(new MenuClickListener(backgroundLayout));
        findViewById(R.id.btBlurBackground).setOnClickListener(new MenuClickListener(blurLayout));
        findViewById(R.id.btFilter).setOnClickListener(new MenuClickListener(filterLayout));

        findViewById(R.id.tabBlur).setOnClickListener(new FilterResetClickListener(this));
        findViewById(R.id.tabSharpen).setOnClickListener(new FilterConfirmClickListener(this));
        findViewById(R.id.tabBlend).setOnClickListener(new FilterApplyClickListener(this));
        // save() depends on btDone being wired here, since it triggers the button with
        // performClick.
        findViewById(R.id.btDone).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.btFilterDone).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.btBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btSave).setOnClickListener(new SaveClickListener());
    }

    /**
     * A seek bar panel: its bar previews through ProgressSeekListener, its OK button gets the
     * listener.
     */
    public final View panel(int id, View.OnClickListener okListener) {
        View panel = findViewById(id);
        ((SeekBar) panel.findViewById(R.id.panelSeek)).setOnSeekBarChangeListener(new ProgressSeekListener(this));
        panel.findViewById(R.id.panelOk).setOnClickListener(okListener);
        return panel;
    }

    /**
     * One cell a background of CollageBackgroundAdapter, the colours of mode 0, then mode 1.
     */
    public final void addBackgroundItems(LinearLayout list) {
        // Cell icon side: 48dp in pixels, for example 96px at density 2.0.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int mode = 0; mode < 2; mode++) {
            // A fresh adapter for each mode supplies that mode's items; it serves only as an item
            // source and is never attached to a view.
            CollageBackgroundAdapter items = new CollageBackgroundAdapter(this, mode);
            for (int i = 0; i < items.getCount(); i++) {
                CollageItem item = items.getItem(i);
                TextView cell = new TextView(this);
                Drawable icon = item.getIcon();
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // first; without them the icon would not appear.
                icon.setBounds(0, 0, size, size);
                cell.setCompoundDrawables(null, icon, null, null);
                // A hidden label becomes empty text, so the cell still shows its colours.
                cell.setText(item.labelVisible ? item.label : "");
                cell.setTextColor(item.labelColor);
                cell.setBackgroundColor(item.labelBackgroundColor);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(4, 4, 4, 4);
                // Each cell's listener keeps that cell's item and hands it to the template view on
                // a tap.
                cell.setOnClickListener(new BackgroundItemClickListener(item));
                list.addView(cell);
            }
        }
    }

    public final void loadBannerAd() {
        // The placement id comes from the string resource banner_fb, and the ad view is built from
        // the application context.
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAd);
        // Set before loadAd, so no load callback can arrive before the listener is in place.
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();
    }

    /**
     * Leaves editing first, so open panels commit and no selection frame is saved.
     */
    public void save() {
        findViewById(R.id.btDone).performClick();
        // performClick runs btDone's listener synchronously, so templateView is rendered only
        // after that listener has finished.
        saveAndShare(this, templateView);
    }

    @Override
    public void onItemSelected(TemplateViewFrame.Cell cell) {
        // Shown for any selected cell; the cell argument itself is not read here.
        confirmBar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        templateView.setlongclickEnable(true);
    }

    @Override
    public void onItemReleased(TemplateViewFrame.Cell cell) {
        // Hides every photo panel as well, so none stays open without a selected photo to act on.
        confirmBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        sharpenPanel.setVisibility(View.GONE);
        blendPanel.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Null when isFrameReady returned false, because loadBannerAd never ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The photos passed under "uris", those that can be read.
     */
    public static List<Bitmap> readPhotos(Activity activity) {
        List<Bitmap> photos = new ArrayList<>();
        // A missing extra leaves the list empty.
        ArrayList<String> uris = activity.getIntent().getStringArrayListExtra("uris");
        if (uris != null) {
            for (String uri : uris) {
                // Unreadable entries decode to null and are dropped, so the result can be shorter
                // than the Uri list; the order is kept.
                Bitmap photo = ImageManager.decode(activity, Uri.parse(uri), PHOTO_SIZE);
                if (photo != null) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    /**
     * Draws the collage to a Bitmap, writes it as a JPEG file and opens the share screen with it.
     */
    public static void saveAndShare(Activity activity, View collage) {
        // Sized to the view as it is laid out. createBitmap rejects a zero width or height, so the
        // view must already have been measured.
        Bitmap result = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(result));
        // The millisecond timestamp gives each save its own file name in the app's external
        // Pictures folder.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "collage_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality 95 out of 100.
                result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the picture", Toast.LENGTH_SHORT).show();
            // Returning here leaves the EffectType statics as they were and never opens the share
            // screen.
            return;
        }
        // Both values are set before the share screen starts, so it finds them when it reads
        // EffectType.
        EffectType.resultBitmap = result;
        EffectType.resultPath = file.getAbsolutePath();
        activity.startActivity(new Intent(activity, multi_ShareActivity.class));
    }

    class MenuClickListener implements View.OnClickListener {
        final View panel;

        MenuClickListener(View panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            // isEditing marks the open panel until its OK button clears it.
            isEditing = true;
            bottomMenu.setVisibility(View.GONE);
            subMenuLayout.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes a bottom menu panel; the background blur's OK commits the blurred copy.
     */
    class PanelOkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An identity check, so only the blur panel's own OK commits. The assignment makes
            // originalBitmap refer to the same Bitmap as editBitmap.
            if (v == ivOkBlur) {
                TemplateViewFrame.originalBitmap = TemplateViewFrame.editBitmap;
            }
            ((View) v.getParent()).setVisibility(View.GONE);
            // The panel hidden just before is the OK button's direct parent, so every OK wired to
            // this listener must sit directly inside the panel it closes.
            subMenuLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.VISIBLE);
            isEditing = false;
        }
    }

    /**
     * Commits the previewed adjustment to the selected photo and closes its panel.
     */
    class PhotoOkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no photo selected, the button only hides its panel.
            if (TemplateViewFrame.currentItem != null) {
                TemplateViewFrame.currentItem.commit();
            }
            ((View) v.getParent()).setVisibility(View.GONE);
        }
    }

    class BackgroundItemClickListener implements View.OnClickListener {
        final CollageItem item;

        BackgroundItemClickListener(CollageItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The template view receives the item object the cell was built from.
            templateView.setBackgroundItem(item);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            save();
        }
    }
}
