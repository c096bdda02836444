/*
 * Lets the user browse device albums and pick photos into a choose bar. initViews starts image
 * loading and then loads albums with the singleton AlbumLoader, or with LegacyAlbumLoader on old
 * platform levels. Either callback fills the album list from EffectType.albumCollection and calls
 * finishLoading. Tapping an album hides the list and shows that album's photos in one reused
 * PhotoPickerFragment, and each photo clicked there is added to the bar and refreshes the counter
 * text. The on-screen back button first steps from the photo grid back to the album list, and only
 * leaves the screen when the grid is not showing.
 */
package research.visulizations.multiphotocollage.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import research.visulizations.multiphotocollage.R;
import research.visulizations.multiphotocollage.data.extra.PhotoChooseBarView;

import unnamed.AlbumListAdapter;
import unnamed.BaseSelectorActivity;
import unnamed.LegacyAlbumLoader;
import unnamed.AlbumCollection;
import unnamed.AlbumLoader;
import unnamed.LoaderConfig;
import unnamed.PhotoItem;
import unnamed.ImageManager;
import unnamed.PhotoPickerFragment;
import unnamed.EffectType;
import unnamed.AlbumsLoadedCallback;

/**
 * Album browser: a list of albums, with a PhotoPickerFragment in the container for the photos of
 * the tapped album, and a choose bar collecting picks.
 */
public class multi_SinglePhotoSelectorActivity extends BaseSelectorActivity implements PhotoChooseBarView.ChooseListener, PhotoPickerFragment.PickerListener {
    public ListView photoListView;
    public TextView titleText;
    public RelativeLayout backButton;
    public AlbumListAdapter photoAdapter;
    public TextView okButton;
    public PhotoChooseBarView chooseBar;
    public PhotoPickerFragment albumFragment;
    /**
     * This limit is passed to the choose bar and shown in the counter; it stays 1 unless
     * setMaxCount is called.
     */
    public int maxCount = 1;
    public int selectedCount = 1;
    public FrameLayout fragmentContainer;
    public TextView counterText;
    /**
     * Format string from R.string.photo_selected, filled with the current count and then maxCount.
     */
    public String selectedFormatString;

    public static void showPhotoListFor(multi_SinglePhotoSelectorActivity activity, AlbumCollection photoAlbum) {
        activity.showPhotoList(photoAlbum);
    }

    /**
     * The system back key gets default handling, unlike the on-screen back button, which first
     * returns from the photo grid to the album list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Resets the counter to zero out of the new limit and passes the limit to the choose bar. It
     * reads counterText and chooseBar, so it only works after initViews has bound them.
     */
    public void setMaxCount(int maxCount) {
        this.counterText.setText(String.format(this.selectedFormatString, 0, maxCount));
        this.chooseBar.setMax(maxCount);
        this.maxCount = maxCount;
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    /**
     * Rebuilds the counter from the bar's current item count; for example, 3 photos in the bar
     * with maxCount 5 fills the format with 3 and 5.
     */
    @Override
    public void updateSelectedCount() {
        this.counterText.setText(String.format(this.selectedFormatString, this.chooseBar.getItemCount(), this.maxCount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_selector);
        this.initViews();
    }

    public final void initViews() {
        // ImageManager is started here as well as in onStart, so image work can begin while the
        // albums load.
        ImageManager.start();
        this.photoListView = (ListView) this.findViewById(R.id.listView1);
        this.okButton = (TextView) this.findViewById(R.id.btOK);
        this.selectedFormatString = this.getResources().getString(R.string.photo_selected);
        this.counterText = (TextView) this.findViewById(R.id.tx_middle);
        // The counter starts at zero out of the default maxCount of 1 until setMaxCount changes
        // it.
        this.counterText.setText(String.format(this.selectedFormatString, 0, this.maxCount));
        this.fragmentContainer = (FrameLayout) this.findViewById(R.id.container);
        this.okButton.setOnClickListener(new ChooseButtonListener());
        // Very old platform versions use the legacy loader
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // The singleton has to be initialised before getInstance, and GalleryLoadListener
            // releases it once the albums are shown.
            AlbumLoader.init(this, new LoaderConfig());
            AlbumLoader albumLoader = AlbumLoader.getInstance();
            albumLoader.setCallback(new GalleryLoadListener());
            albumLoader.load();
        } else {
            // The legacy loader is a plain instance, so its callback has nothing to release.
            LegacyAlbumLoader albumLoader = new LegacyAlbumLoader(this.getActivityContext(), new LoaderConfig());
            albumLoader.setCallback(new SimpleLoadListener());
            albumLoader.load();
        }

        this.titleText = (TextView) this.findViewById(R.id.tx_title);
        this.backButton = (RelativeLayout) this.findViewById(R.id.btBack);
        this.backButton.setOnClickListener(new BackButtonListener());
        this.chooseBar = (PhotoChooseBarView) this.findViewById(R.id.photoChooseBarView1);
        this.chooseBar.setOnChooseClickListener(this);
        this.photoListView.setOnItemClickListener(new AlbumItemClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding any items gives an empty options menu.
        return true;
    }

    @Override
    public void onStart() {
        ImageManager.start();
        super.onStart();
    }

    /**
     * Pairs with the start in onStart, so image work stops while the screen is not visible.
     */
    @Override
    public void onStop() {
        ImageManager.stop();
        super.onStop();
    }

    /**
     * Each call builds a fresh adapter for the album list; a null collection leaves the list as it
     * was and shows a toast instead.
     */
    public final void showPhotoList(AlbumCollection albums) {
        if (albums != null) {
            this.photoAdapter = new AlbumListAdapter(this);
            if (this.photoListView != null) {
                this.photoAdapter.attachListView(this.photoListView);
            }

            this.photoAdapter.setAlbums(albums);
            this.photoListView.setAdapter(this.photoAdapter);
        } else {
            Toast.makeText(this, "No picture!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPhotoClicked(PhotoItem photo, View view) {
        // The counter is refreshed from the bar after the add, so it reports how many photos the
        // bar holds rather than how many clicks there were.
        this.chooseBar.addPhoto(photo);
        this.counterText.setText(String.format(this.selectedFormatString, this.chooseBar.getItemCount(), this.maxCount));
    }

    /**
     * Both selection callbacks are required by the implemented interfaces and do nothing here.
     */
    @Override
    public void onPhotosSelected(List<Uri> uriList, List<PhotoItem> photoList) {
    }

    @Override
    public void onPhotosChosen(List<Uri> uriList) {
    }

    /**
     * Returns this activity, and is used where inner classes and the back handler need a Context.
     */
    public Context getActivityContext() {
        return this;
    }

    class AlbumItemClickListener implements AdapterView.OnItemClickListener {
        public AlbumItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item at the tapped position is taken as that album's list of photos.
            List photos = (List) photoAdapter.getItem(position);
            // The first tap creates the fragment and adds it to the container. Later taps reset
            // the same fragment, load the new album with the second flag true, and show it again
            // instead of adding another.
            if (albumFragment == null) {
                albumFragment = new PhotoPickerFragment();
                albumFragment.setContext(multi_SinglePhotoSelectorActivity.this);
                albumFragment.setListener(multi_SinglePhotoSelectorActivity.this);
                albumFragment.showPhotos(photos, false);
                multi_SinglePhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.container, albumFragment).commitAllowingStateLoss();
            } else {
                albumFragment.reset();
                albumFragment.setContext(multi_SinglePhotoSelectorActivity.this);
                albumFragment.showPhotos(photos, true);
                FragmentTransaction transaction = multi_SinglePhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.show(albumFragment);
                transaction.commitAllowingStateLoss();
            }

            // The title switches to the album name and the list is hidden, which is the state
            // BackButtonListener checks when returning.
            titleText.setText(photoAdapter.getAlbumTitle(position));
            photoListView.setVisibility(View.GONE);
        }
    }

    class GalleryLoadListener implements AlbumsLoadedCallback {
        public GalleryLoadListener() {
        }

        @Override
        public void onAlbumsLoaded(AlbumCollection albums) {
            // The albums argument is not used; the list is built from EffectType.albumCollection.
            multi_SinglePhotoSelectorActivity.showPhotoListFor(multi_SinglePhotoSelectorActivity.this, EffectType.albumCollection);
            // Released right after the list is built so the singleton loader is not kept;
            // finishLoading is the base-class step that both callbacks run.
            AlbumLoader.release();
            finishLoading();
        }
    }

    class SimpleLoadListener implements AlbumsLoadedCallback {
        public SimpleLoadListener() {

        }

        @Override
        public void onAlbumsLoaded(AlbumCollection albums) {
            // Same steps as GalleryLoadListener but with no release, since the legacy loader is
            // not a singleton.
            multi_SinglePhotoSelectorActivity.showPhotoListFor(multi_SinglePhotoSelectorActivity.this, EffectType.albumCollection);
            finishLoading();
        }
    }

    class ChooseButtonListener implements View.OnClickListener {
        public ChooseButtonListener() {
        }

        @Override
        public void onClick(View view) {
            // The bar handles confirmation itself, and this activity is registered as its
            // ChooseListener.
            chooseBar.confirmSelection();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        public BackButtonListener() {
        }

        @Override
        public void onClick(View view) {
            try {
                // There are three cases. With no fragment yet, default back handling runs. With
                // the list visible and the fragment hidden, the screen finishes. With the fragment
                // showing, it is reset and hidden, and the album list and its title come back. A
                // hidden fragment with a hidden list matches none of these, so nothing happens.
                if (albumFragment == null) {
                    multi_SinglePhotoSelectorActivity.this.onBackPressed();
                } else if (photoListView.getVisibility() == View.VISIBLE && albumFragment.isHidden()) {
                    multi_SinglePhotoSelectorActivity.this.finish();
                } else if (!albumFragment.isHidden()) {
                    titleText.setText(multi_SinglePhotoSelectorActivity.this.getResources().getString(R.string.lib_album));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    albumFragment.reset();
                    albumFragment.setContext(multi_SinglePhotoSelectorActivity.this.getActivityContext());
                    transaction.hide(albumFragment);
                    transaction.commitAllowingStateLoss();
                    photoListView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception from these fragment and view calls is printed and swallowed, so
                // the press then does nothing further.
                e.printStackTrace();
            }
        }
    }
}
