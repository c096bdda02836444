/*
 * Shared photo-selection screen that subclasses extend. It loads the device albums into a
 * ListView, opens a tapped album's photos in a PhotoPickerFragment placed in the container, and
 * collects picked photos in a PhotoChooseBarView. The album loader chosen by SDK level calls back
 * into showAlbums with EffectType.albumCollection. Each picked photo goes to the choose bar, and
 * the counter text is refreshed from the bar's count. The OK button asks the bar to confirm.
 * Subclasses set limits after super.onCreate and override the empty onPhotosChosen.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.List;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.data.extra.PhotoChooseBarView;

import unnamed.AlbumCollection;
import unnamed.AlbumListAdapter;
import unnamed.AlbumLoader;
import unnamed.AlbumsLoadedCallback;
import unnamed.BaseSelectorActivity;
import unnamed.EffectType;
import unnamed.ImageManager;
import unnamed.LegacyAlbumLoader;
import unnamed.LoaderConfig;
import unnamed.PhotoItem;
import unnamed.PhotoPickerFragment;
import unnamed.BannerAdListener;

public class multi_MultiPhotoSelectorActivity extends BaseSelectorActivity implements PhotoChooseBarView.ChooseListener, PhotoPickerFragment.PickerListener {

    /**
     * Built anew in showAlbums; its item at a position is that album's photo list, and it also
     * supplies album titles.
     */
    public AlbumListAdapter photoAdapter;
    public TextView titleText;
    /**
     * Created on the first album tap and reused after that; null means no album has been opened
     * yet.
     */
    public PhotoPickerFragment albumFragment;
    public RelativeLayout backButton;
    public ListView photoListView;
    public TextView okButton;
    public PhotoChooseBarView chooseBar;
    public FrameLayout fragmentContainer;

    /**
     * Defaults to nine until setMaxSelection changes it; it also feeds the counter text.
     */
    public int maxSelection = 9;
    /**
     * Defaults to 1 and is changed only through setSelectionMode.
     */
    public int selectionMode = 1;
    /**
     * Format string from R.string.photo_selected, filled with the chosen count and then the
     * maximum, for example (2, 9).
     */
    public String selectedFormat;
    public TextView selectedCountText;

    public AdView bannerAd;
    public LinearLayout bottomBannerLayout;

    /**
     * Static accessor that shows a collection on the given activity by calling its showAlbums.
     */
    public static void showAlbumsOf(multi_MultiPhotoSelectorActivity activity, AlbumCollection collection) {
        activity.showAlbums(collection);
    }

    /**
     * Needs initViews to have run, since selectedCountText and chooseBar are found there. It
     * resets the counter to zero of max and passes max to the bar; setMaxSelection(4), for
     * example, formats (0, 4).
     */
    public void setMaxSelection(int max) {
        this.selectedCountText.setText(String.format(this.selectedFormat, 0, max));
        this.chooseBar.setMax(max);
        this.maxSelection = max;
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    /**
     * Returns the activity itself, and this is the Context handed to the legacy album loader.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);

        bottomBannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);

        // The banner is created only when a network is up; otherwise its strip is hidden and
        // bannerAd stays null.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bottomBannerLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBannerLayout.setVisibility(View.GONE);
        }

        initViews();
    }

    @Override
    public void onStart() {
        // ImageManager is started each time the activity starts and stopped in onStop.
        ImageManager.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        ImageManager.stop();
        super.onStop();
    }

    public final void initViews() {

        // Started here as well, already at creation and ahead of the album loading below, before
        // onStart runs.
        ImageManager.start();

        this.photoListView = (ListView) findViewById(R.id.listView1);

        this.okButton = (TextView) findViewById(R.id.btOK);

        this.selectedFormat = getResources().getString(R.string.photo_selected);

        this.selectedCountText = (TextView) findViewById(R.id.tx_middle);
        this.fragmentContainer = (FrameLayout) findViewById(R.id.container);
        // Shows zero of the default maximum until a subclass calls setMaxSelection.
        this.selectedCountText.setText(String.format(this.selectedFormat, 0, this.maxSelection));

        this.okButton.setOnClickListener(new OkClickListener());
        // API 10 and below use LegacyAlbumLoader; newer versions set up the shared AlbumLoader
        // with init and then fetch it with getInstance, and its callback releases it once the
        // albums arrive.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            LegacyAlbumLoader albumLoader = new LegacyAlbumLoader(getContext(), new LoaderConfig());
            albumLoader.setCallback(new LegacyLoaderCallback());
            albumLoader.load();
        } else {
            AlbumLoader.init(this, new LoaderConfig());
            AlbumLoader albumLoader = AlbumLoader.getInstance();
            albumLoader.setCallback(new LoaderCallback());
            albumLoader.load();
        }

        this.titleText = (TextView) findViewById(R.id.tx_title);
        this.backButton = (RelativeLayout) findViewById(R.id.btBack);
        this.backButton.setOnClickListener(new BackClickListener());

        this.chooseBar = (PhotoChooseBarView) findViewById(R.id.photoChooseBarView1);
        // The bar reports back to this activity through its ChooseListener methods.
        this.chooseBar.setOnChooseClickListener(this);
        this.photoListView.setOnItemClickListener(new ItemClickListener());

    }

    public boolean isNetworkAvailable() {
        // A null active network means no connection; a connection that is still being set up
        // counts as available.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {

        // With the album list showing, back goes to the default handling; otherwise the list is
        // made visible again and the activity stays.
        if (photoListView.getVisibility() == View.VISIBLE) {
            photoListView.setVisibility(View.VISIBLE);

            super.onBackPressed();
        } else {
            photoListView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null when no network was found in onCreate, hence the check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public final void showAlbums(AlbumCollection collection) {
        // A null collection only shows a "No picture!" toast. Otherwise a fresh adapter replaces
        // any earlier one, is attached to the list view when that exists, is filled with the
        // albums, and is set on the list.
        if (collection != null) {
            Log.v("lb", String.valueOf(collection.getAlbums().size()));
            this.photoAdapter = new AlbumListAdapter(this);
            if (this.photoListView != null) {
                this.photoAdapter.attachListView(this.photoListView);
            }
            this.photoAdapter.setAlbums(collection);
            this.photoListView.setAdapter(this.photoAdapter);
            return;
        }
        Toast.makeText(this, "No picture!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotoClicked(PhotoItem photo, View view) {
        // The counter shows whatever count the bar reports after the add; the third photo of nine,
        // for example, gives (3, 9).
        this.chooseBar.addPhoto(photo);
        this.selectedCountText.setText(String.format(this.selectedFormat, this.chooseBar.getItemCount(), this.maxSelection));
    }

    @Override
    public void onPhotosSelected(List<Uri> uris, List<PhotoItem> selected) {
    }

    @Override
    public void onPhotosChosen(List<Uri> photos) {
    }

    @Override
    public void updateSelectedCount() {
        // Refreshes the counter from the bar's current item count, for example after a photo is
        // removed from the bar.
        this.selectedCountText.setText(String.format(this.selectedFormat, this.chooseBar.getItemCount(), this.maxSelection));
    }

    /**
     * Callback for API 10 and below; it shows EffectType.albumCollection rather than its argument,
     * then ends the loading state.
     */
    class LegacyLoaderCallback implements AlbumsLoadedCallback {
        public LegacyLoaderCallback() {
        }

        @Override
        public void onAlbumsLoaded(AlbumCollection collection) {
            showAlbums(EffectType.albumCollection);
            finishLoading();
        }
    }

    /**
     * Does the same as the legacy callback, but also releases the shared AlbumLoader instance once
     * the albums are shown.
     */
    class LoaderCallback implements AlbumsLoadedCallback {
        public LoaderCallback() {
        }

        @Override
        public void onAlbumsLoaded(AlbumCollection collection) {
            showAlbums(EffectType.albumCollection);
            AlbumLoader.release();
            finishLoading();
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        public ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            FragmentTransaction transaction;
            List<PhotoItem> photos = (List<PhotoItem>) multi_MultiPhotoSelectorActivity.this.photoAdapter.getItem(position);
            if (multi_MultiPhotoSelectorActivity.this.albumFragment == null) {
                multi_MultiPhotoSelectorActivity.this.albumFragment = new PhotoPickerFragment();
                multi_MultiPhotoSelectorActivity.this.albumFragment.setContext(multi_MultiPhotoSelectorActivity.this);
                multi_MultiPhotoSelectorActivity.this.albumFragment.setListener(multi_MultiPhotoSelectorActivity.this);
                multi_MultiPhotoSelectorActivity.this.albumFragment.showPhotos(photos, false);
                multi_MultiPhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.container, multi_MultiPhotoSelectorActivity.this.albumFragment).commitAllowingStateLoss();
            } else {
                multi_MultiPhotoSelectorActivity.this.albumFragment.reset();
                multi_MultiPhotoSelectorActivity.this.albumFragment.setContext(multi_MultiPhotoSelectorActivity.this);
                multi_MultiPhotoSelectorActivity.this.albumFragment.showPhotos(photos, true);
                transaction = multi_MultiPhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.show(multi_MultiPhotoSelectorActivity.this.albumFragment);
                transaction.commitAllowingStateLoss();
            }
            // The title switches to the tapped album's name, and the album list is hidden while
            // that album's photos are shown.
            multi_MultiPhotoSelectorActivity.this.titleText.setText(multi_MultiPhotoSelectorActivity.this.photoAdapter.getAlbumTitle(position));
            multi_MultiPhotoSelectorActivity.this.photoListView.setVisibility(View.GONE);
        }
    }

    class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Three cases. With no fragment yet, back handling runs. With the list showing and the
            // fragment hidden, the activity finishes. With the fragment showing, the screen
            // returns to the album list. Any other state does nothing.
            if (multi_MultiPhotoSelectorActivity.this.albumFragment == null) {
                multi_MultiPhotoSelectorActivity.this.onBackPressed();
            } else if (multi_MultiPhotoSelectorActivity.this.photoListView.getVisibility() == View.VISIBLE && multi_MultiPhotoSelectorActivity.this.albumFragment.isHidden()) {
                multi_MultiPhotoSelectorActivity.this.finish();
            } else if (!multi_MultiPhotoSelectorActivity.this.albumFragment.isHidden()) {
                // Going back to the album list restores the album title, resets and hides the
                // fragment, and shows the list again.
                multi_MultiPhotoSelectorActivity.this.titleText.setText(multi_MultiPhotoSelectorActivity.this.getResources().getString(R.string.lib_album));
                FragmentTransaction transaction = multi_MultiPhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction();
                multi_MultiPhotoSelectorActivity.this.albumFragment.reset();
                multi_MultiPhotoSelectorActivity.this.albumFragment.setContext(multi_MultiPhotoSelectorActivity.this);
                transaction.hide(multi_MultiPhotoSelectorActivity.this.albumFragment);
                transaction.commitAllowingStateLoss();
                multi_MultiPhotoSelectorActivity.this.photoListView.setVisibility(View.VISIBLE);
            }
        }
    }

    class OkClickListener implements View.OnClickListener {
        public OkClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Confirmation is left to the choose bar, which holds the picked photos.
            multi_MultiPhotoSelectorActivity.this.chooseBar.confirmSelection();
        }
    }
}
