/*
 * Drives the gallery screen: a drawer or menu choice becomes a category type, loadCategory turns
 * each type into a query run on the io scheduler, and the result reaches the fragment on the main
 * thread through the GalleryCallback, if one is set. galleryType, openAlbum and dateFrom keep the
 * last choice, so refreshImages and the album and date rows can reload it. Album adds, renames and
 * deletes go through StorageUtil, which reports back through the StorageCallback methods here.
 * Every subscription joins one CompositeDisposable, which onDestroy clears when it also detaches
 * from StorageUtil.
 */
package travel.minskguide.geotag.ui.component.galleryScreen;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.export.StorageUtil;

import butterknife.BindView;

import callbacks.GalleryCallback;

import geotag.media.MediaRepository;
import geotag.media.VideoRepository;

import imageloader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import listener.StorageCallback;

import menu.FilterMenuItem;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AlbumTableItem;
import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItem;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.aboutScreen.AboutActivity;
import travel.minskguide.geotag.ui.component.appSettings.AppSettingsActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.adapters.albumAdapter.AlbumAdapter;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImages;
import travel.minskguide.geotag.ui.component.galleryScreen.map.ImagesOnMapActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.rightFilter.RightMenuAdapter;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;
import app.db.session.FavoritesTableItem;

/**
 * Hosts FragmentImages, which shows the app's own media at first, and the right-hand filter
 * drawer. A drawer row loads its category and hands it to the fragment through the callback, the
 * type being the row's position: 1 the app's own photos and videos, 2 all device photos by folder,
 * 3 recently viewed, 4 frequently viewed, 5 favorites, 6 an album, 7 videos, 8 photos of a day,
 * 9 PDF reports. The albums row holds the albums, which can be opened, added, renamed and
 * deleted.
 */
public class GalleryActivity extends BaseActivity implements StorageCallback {
    /**
     * Package-private so GalleryActivityInjector, in the same package, can assign them; albumDao,
     * mediaConverter and fileManager must be set before initViews runs, because it reads them at
     * once.
     */
    MediaTableItemDao mediaDao;
    FavoritesTableItemDao favoritesDao;
    FrequentlyTableItemDao frequentlyDao;
    RecentlyTableItemDao recentlyDao;
    AlbumTableItemDao albumDao;
    ImageLoader imageLoader;
    MediaRepository mediaRepository;
    VideoRepository videoRepository;
    StorageUtil fileManager;
    AppDatabaseHolder mediaConverter;

    /**
     * Indices 0 to 8 map to drawer positions 1 to 9, because position 0 is the header; index 5 is
     * the albums row (position 6) and index 7 is the date row (position 8).
     */
    private static final int[] FILTER_TITLES = {R.string.own_photos, R.string.all_photos, R.string.recently_viewed,
            R.string.frequently_viewed, R.string.favorites, R.string.albums, R.string.videos, R.string.by_date, R.string.pdf_reports};

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.lvFilter)
    ListView lvFilter;

    /**
     * While null, finished loads are dropped and the map is opened with an empty list.
     */
    private GalleryCallback callback;
    private RightMenuAdapter menuAdapter;
    /**
     * In-memory album list built from the album table; addAlbum appends to it and onAlbumDeleted
     * checks against it.
     */
    private List<FolderImages> albums;
    /**
     * Album last opened from the drawer; type 6 loads nothing until it is set.
     */
    private FolderImages openAlbum;
    /**
     * Start of the chosen day as seconds since the epoch, at local midnight, set by pickDate.
     */
    private long dateFrom;
    /**
     * Type last passed to loadCategory, even when that load did nothing; refreshImages reloads it.
     */
    private int galleryType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectGalleryActivity(this);
    }

    @Override
    protected void initViews() {
        // Read synchronously, before the drawer rows are built, so the albums row has its list
        // from the start.
        albums = mediaConverter.toFolders(albumDao.loadAll());
        List<FilterMenuItem> items = new ArrayList<>();
        // Position 0 is the drawer's header
        items.add(null);
        for (int i = 0; i < FILTER_TITLES.length; i++) {
            // The middle argument is 0 for each row; only the albums row (i == 5) carries the
            // album list.
            items.add(new FilterMenuItem(getString(FILTER_TITLES[i]), 0, i == 5 ? albums : null));
        }
        menuAdapter = new RightMenuAdapter(items);
        menuAdapter.setItemClickListener((position, item) -> {
            drawerLayout.closeDrawer(GravityCompat.END);
            // Position 8 needs a day first, so it opens the picker, whose callback calls
            // loadCategory(8); every other position loads at once, and position 6 with no album
            // opened loads nothing.
            if (position == 8) {
                pickDate();
            } else {
                loadCategory(position);
            }
        });
        menuAdapter.setAlbumListener(albumListener);
        lvFilter.setAdapter(menuAdapter);
        // Makes this activity receive StorageUtil's progress, rename and delete reports; onDestroy
        // undoes it.
        fileManager.setCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.galleryContainer, new FragmentImages()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending loads so none calls back into a destroyed activity; clear keeps the
        // container usable.
        disposables.clear();
        // Keeps StorageUtil from holding or reporting to this finished activity.
        fileManager.setCallback(null);
        super.onDestroy();
    }

    public void setCallback(GalleryCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Reloads the shown category after files changed; ownPhotos is true while the app's own
     * photos (type 1) are shown.
     */
    public void refreshImages(boolean ownPhotos) {
        // Example: with an album shown (6), refreshImages(false) reloads the same album, while
        // refreshImages(true) switches to type 1.
        loadCategory(ownPhotos ? 1 : galleryType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The layout and sort items are FragmentImages' own, so they are passed on to it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_filter) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else if (itemId == R.id.action_camera) {
            startActivity(new Intent(this, MainCameraActivity.class));
        } else if (itemId == R.id.action_map) {
            // The shown items are copied into a new list for the intent; a missing callback or
            // list gives an empty one.
            List<MediaTableItem> shown = callback != null ? callback.getItems() : null;
            startActivity(ImagesOnMapActivity.newIntent(this, new ArrayList<>(shown != null ? shown : Collections.<MediaTableItem>emptyList())));
        } else if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, AppSettingsActivity.class));
        } else if (itemId == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void loadCategory(int type) {
        // Set first, so even a skipped load (type 6 with no album) or a failed one is the load
        // that refreshImages repeats.
        galleryType = type;
        switch (type) {
            case 1:
                showItems(imageLoader.loadImages(), type);
                break;
            case 2:
                // Type 2 yields folders, not media items, so it skips showItems and calls
                // onFolderItemsLoaded instead.
                disposables.add(mediaRepository.loadFolders(this, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(folders -> {
                            if (callback != null) callback.onFolderItemsLoaded(folders, type);
                        }, Throwable::printStackTrace));
                break;
            case 3:
                // fromCallable defers the database reads to subscription time, so they run on the
                // io scheduler that showItems sets.
                showItems(Observable.fromCallable(this::loadRecentlyViewed), type);
                break;
            case 4:
                showItems(Observable.fromCallable(this::loadFrequentlyViewed), type);
                break;
            case 5:
                showItems(Observable.fromCallable(this::loadFavorites), type);
                break;
            case 6:
                // With no album opened, nothing is loaded and no callback is made.
                if (openAlbum != null) showItems(mediaRepository.loadImagesInFolder(this, openAlbum.getPath()), type);
                break;
            case 7:
                showItems(videoRepository.loadVideos(this), type);
                break;
            // The bounds go to the repository as decimal strings; for example, dateFrom 1000 gives
            // "1000" and "87399".
            case 8:
                // DATE_ADDED is in seconds: the chosen day runs from its first to its last second
                showItems(mediaRepository.loadImagesInDateRange(this, String.valueOf(dateFrom), String.valueOf(dateFrom + 86399)), type);
                break;
            case 9:
                showItems(Observable.fromCallable(this::loadPdfReports), type);
                break;
        }
    }

    /**
     * Every category except type 2 ends here: the query runs on the io scheduler and its list is
     * handed over on the main thread; errors are only printed, and no callback follows.
     */
    private void showItems(Observable<List<MediaTableItem>> source, int type) {
        disposables.add(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> {
                    // type tells the receiver which category the list belongs to.
                    if (callback != null) callback.onItemsLoaded(media, type);
                }, Throwable::printStackTrace));
    }

    private void pickDate() {
        // The dialog opens on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar from = Calendar.getInstance();
            // clear zeroes the time fields, so from is midnight of the picked day in the default
            // time zone; DatePickerDialog gives a zero-based month, as Calendar expects.
            from.clear();
            from.set(year, month, day);
            // Divided by 1000 to match the seconds used for the type 8 range.
            dateFrom = from.getTimeInMillis() / 1000;
            loadCategory(8);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Last viewed first.
     */
    private List<MediaTableItem> loadRecentlyViewed() {
        List<RecentlyTableItem> rows = recentlyDao.loadAll();
        // The arguments are swapped to sort in descending order; Long.compare avoids the overflow
        // a subtraction could hit.
        Collections.sort(rows, (first, second) -> Long.compare(second.getLastDateView(), first.getLastDateView()));
        List<MediaTableItem> media = new ArrayList<>();
        for (RecentlyTableItem row : rows) {
            // Rows whose file is gone are skipped, so the list can be shorter than the table.
            addExisting(media, row.getFilePath(), row.isVideo());
        }
        return media;
    }

    /**
     * Most viewed first.
     */
    private List<MediaTableItem> loadFrequentlyViewed() {
        List<FrequentlyTableItem> rows = frequentlyDao.loadAll();
        // Same descending order, by view count; ties keep table order, because Collections.sort is
        // stable.
        Collections.sort(rows, (first, second) -> Long.compare(second.getCount(), first.getCount()));
        List<MediaTableItem> media = new ArrayList<>();
        for (FrequentlyTableItem row : rows) {
            addExisting(media, row.getFilePath(), row.isVideo());
        }
        return media;
    }

    private List<MediaTableItem> loadFavorites() {
        List<MediaTableItem> media = new ArrayList<>();
        for (FavoritesTableItem row : favoritesDao.loadAll()) {
            // Favorites carry no video flag here, so each one is added as a photo.
            addExisting(media, row.getFilePath(), false);
        }
        return media;
    }

    /**
     * The photo of each report, saved beside its PDF.
     */
    private List<MediaTableItem> loadPdfReports() {
        List<MediaTableItem> media = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty; its order is unspecified, so reports are not sorted.
        File[] files = new File(StorageUtil.pdfDir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match ignores case, so .JPG counts too; the PDF files themselves are not
                // listed.
                if (file.getName().toLowerCase().endsWith(".jpg")) addExisting(media, file.getAbsolutePath(), false);
            }
        }
        return media;
    }

    /**
     * An item made from a file has no row id: it gets a negative one, its own in the list and
     * matching no database or MediaStore row, by which the map and select-all tell it apart.
     */
    private void addExisting(List<MediaTableItem> media, String path, boolean video) {
        File file = new File(path);
        if (file.exists()) {
            MediaTableItem item = AppDatabaseHolder.fromFile(file);
            // Example: ids go -1, -2, -3 as the list grows, because media.size() rises only on an
            // add; a skipped file takes no id.
            item.setMediaId(-1L - media.size());
            item.setVideo(video);
            media.add(item);
        }
    }

    private final AlbumAdapter.AlbumClickListener albumListener = new AlbumAdapter.AlbumClickListener() {
        @Override
        public void onItemClick(int position, FolderImages folderImages) {
            drawerLayout.closeDrawer(GravityCompat.END);
            // Stored before loadCategory, because type 6 reads it.
            openAlbum = folderImages;
            loadCategory(6);
        }

        @Override
        public void onSettingsClick(int position, FolderImages folderImages, View anchor) {
            PopupMenu popupMenu = new PopupMenu(GalleryActivity.this, anchor);
            popupMenu.inflate(R.menu.menu_album);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // Any item other than rename deletes the album; StorageUtil then reports through
                // onAlbumDeleted.
                if (menuItem.getItemId() == R.id.action_rename_album) {
                    showAlbumNameDialog(position, folderImages);
                } else {
                    showError(fileManager.deleteAlbum(new File(folderImages.getPath()), folderImages, position));
                }
                return true;
            });
            popupMenu.show();
        }

        @Override
        public void onAddClick() {
            // -1 and null mark a new album.
            showAlbumNameDialog(-1, null);
        }
    };

    /**
     * Asks for an album name: a new album when folderImages is null, else the album's new name.
     */
    private void showAlbumNameDialog(int position, FolderImages folderImages) {
        EditText name = new EditText(this);
        // For a rename, the field starts with the current name.
        if (folderImages != null) name.setText(folderImages.getName());
        new AlertDialog.Builder(this)
                .setTitle(folderImages == null ? R.string.add_folder : R.string.gallery_rename_album)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (folderImages == null) {
                        addAlbum(name.getText().toString());
                    } else {
                        File folder = new File(folderImages.getPath());
                        // The renamed folder stays in the same parent; the position lets
                        // onAlbumRenamed update the right row.
                        showError(fileManager.renameFolder(this, folder, new File(folder.getParentFile(), name.getText().toString()), folderImages, position));
                    }
                })
                .setNegativeButton(R.string.gallery_cancel, null)
                .show();
    }

    /**
     * A blank name would stand for the GeoTag folder itself (or a folder of spaces): no album.
     */
    private void addAlbum(String name) {
        // createFolder returning null also counts as a failure.
        File folder = name.trim().isEmpty() ? null : fileManager.createFolder(name);
        if (folder == null) {
            showError(getString(R.string.gallery_album_not_created));
            return;
        }
        AlbumTableItem album = mediaConverter.createAlbumItem(folder);
        // Saved to the table first, then appended to the in-memory list and pushed to the drawer,
        // so the new album shows without a reload.
        albumDao.insert(album);
        albums.addAll(mediaConverter.toFolders(Collections.singletonList(album)));
        menuAdapter.setAlbums(albums);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlbumRenamed(int albumPosition, FolderImages folderImages) {
        // Updates only the drawer row at that position.
        menuAdapter.updateAlbum(albumPosition, folderImages);
    }

    /**
     * StorageUtil reports once per album row it checked, so only an album whose folder is gone is
     * taken out.
     */
    @Override
    public void onAlbumDeleted(int albumPosition) {
        // The bounds check guards against a position past the in-memory list; a folder that still
        // exists means its row was not the one deleted.
        if (albumPosition < albums.size() && !new File(albums.get(albumPosition).getPath()).exists()) {
            menuAdapter.removeAlbum(albumPosition);
        }
    }
}
