/*
 * Shows the stored media items in a RecyclerView grid or list and lets the user select them in an
 * ActionMode, then share, export, delete, or move the selection into a folder picked from a bottom
 * sheet. onActivityCreated loads every row from mediaDao, sorts it by the saved sort type and
 * keeps only rows whose file still exists. The hosting GalleryActivity can later swap in other
 * items through galleryListener. selectedItems maps a key to a file path and is shared by the
 * adapter, the action mode and each bulk operation. Background subscriptions live in disposables
 * until onDestroyView.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images;

import app.db.session.FavoritesTableItem;
import app.export.AppSettings;
import app.export.Analytics;
import app.export.FontLoader;
import app.export.GridColumns;
import app.export.GridSpacingDecoration;
import app.export.ShareExporter;
import app.export.StorageUtil;
import app.startup.PremiumHelperSetup;

import storage.FileStorage;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import callbacks.GalleryCallback;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import export.ExportDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import galleryloader.GalleryLoader;
import mvp.ImagesView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.greendao.query.WhereCondition;

import geotag.media.MediaRepository;

import sorting.MediaComparator;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.base.BaseFragment;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.folderAdapter.FolderGridAdapter;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImagesAdapter;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfWrapperActivity;

public class FragmentImages extends BaseFragment implements View.OnClickListener, ImagesView, ExportDialog.Listener {

    @BindView(2131362104)
    FloatingActionsMenu btnFabMenu;

    @BindView(2131362091)
    FloatingActionButton fabSelect;

    @BindView(2131362092)
    FloatingActionButton fabSelectAll;

    @BindView(2131362189)
    GridView gvFolders;

    /**
     * Supplies the confirm-delete flag read by confirmDelete, and the image sort type that
     * sortItems applies and onSortItemSelected saves.
     */
    AppSettings sortSettings;
    /**
     * Drives llMove, the folder sheet used for moving: hidden outside selection, and collapsed and
     * not hideable while selecting unless galleryType is 7.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @BindView(2131362432)
    LinearLayout llMove;
    /**
     * Backs the adapter; reloadItems and applyItems replace the reference, the sort methods
     * reorder it in place, and replaceItems empties and refills it.
     */
    private List<MediaTableItem> mediaItems;
    private ImagesAdapter imagesAdapter;
    /**
     * Non-null only while selection is active; onClick sets it and onDestroyActionMode clears it,
     * and every click handler in the adapter listener branches on it.
     */
    private ActionMode actionMode;
    /**
     * Key to file path; keys come from the adapter, from media ids on select-all, or from
     * Random.nextLong in onMediaClick and onFileLongClick. Share, delete, move and export all read
     * only the path values.
     */
    private HashMap<Long, String> selectedItems;
    /**
     * Kept so setupRecycler can remove the previous decoration before adding a new one; without
     * that, each switch back to the grid would stack spacing again.
     */
    private GridSpacingDecoration gridSpacingDecoration;
    private boolean isMoving;
    /**
     * Set by the galleryListener callbacks; 0 makes refreshAfterChange reload from the database, 9
     * makes share and delete work on the .pdf next to each image, and 7 keeps the move sheet
     * closed.
     */
    private int galleryType;

    @BindView(2131362635)
    RecyclerView rvListGallery;
    /**
     * Captured in onActivityCreated and null before it, which is why showPopupMenu and
     * refreshAfterChange check it.
     */
    private FragmentActivity hostActivity;
    /**
     * Both renameRecording and deleteMedia return a success flag that decides whether the adapter
     * drops the item.
     */
    StorageUtil fileMover;

    @BindView(2131362857)
    TextView tvHasNoPhotos;


    @BindView(2131362845)
    TextView tvMove;
    AppDatabaseHolder folderRepository;
    GalleryLoader presenter;
    MediaTableItemDao mediaDao;
    FavoritesTableItemDao favoritesDao;
    AlbumTableItemDao albumDao;
    FileStorage dialogFactory;
    /**
     * Holds every background subscription; onDestroyView disposes it, and RxJava disposes at once
     * anything added to a disposed CompositeDisposable.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by the export callback and consumed once on the next onResume call to show the rate dialog.
     */
    private boolean needsRefresh = false;

    /**
     * Passing this fragment as the listener routes the chosen format and file name back to
     * onExportChosen; the child fragment manager ties the dialog to this fragment.
     */
    private void showExportDialog() {
        new ExportDialog(this).show(getChildFragmentManager(), "");
    }

    /**
     * Takes a fresh full load from the database and drops the selection, so items moved or deleted
     * on disk leave the list; unlike the startup path it neither sorts nor checks that files
     * exist.
     */
    private void reloadItems() {
        this.mediaItems = this.mediaDao.loadAll();
        this.selectedItems.clear();
        this.imagesAdapter.setGalleryType(this.galleryType);
        this.imagesAdapter.setItems(this.mediaItems);
    }

    /**
     * Type 0 reloads straight from the database; any other type asks the host GalleryActivity to
     * refresh, passing true only for type 1, and clears the selection. Both paths end with a full
     * adapter refresh.
     */
    private void refreshAfterChange() {
        int i = this.galleryType;
        if (i == 0) {
            reloadItems();
        } else if (this.hostActivity != null) {
            ((GalleryActivity) this.hostActivity).refreshImages(i == 1);
            this.selectedItems.clear();
        }
        this.imagesAdapter.notifyDataSetChanged();
    }



    /**
     * With nothing selected a message is shown, with a different string for type 9. Otherwise the
     * dialog's button leads through onDeleteConfirmed to deleteSelectedFiles, or the delete runs
     * at once when confirmation is turned off.
     */
    private void confirmDelete() {
        if (this.selectedItems.isEmpty()) {
            showMessage(this.galleryType == 9 ? 2131886834 : 2131886835);
        } else if (this.sortSettings.isConfirmDelete()) {
            FragmentImages fragment = this;
            this.dialogFactory.createDeleteDialog(getActivity(), (dialog, which) -> fragment.onDeleteConfirmed(dialog, which)).show();
        } else {
            deleteSelectedFiles();
        }
    }

    /**
     * Builds one content URI per selected path through FileProvider, using the authority held in a
     * string resource. For type 9, "jpg" in the path is replaced by "pdf", so /x/a.jpg is shared
     * as /x/a.pdf with the application/pdf type.
     */
    private void shareSelected() {
        if (this.selectedItems.isEmpty()) {
            showMessage(this.galleryType == 9 ? 2131886834 : 2131886835);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<Long, String> entry : this.selectedItems.entrySet()) {
            String value = entry.getValue();
            if (this.galleryType == 9) {
                value = value.replace("jpg", "pdf");
            }
            arrayList.add(FileProvider.getUriForFile(getContext(), getString(2131886398), new File(value)));
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.setType(this.galleryType == 9 ? "application/pdf" : "image/jpeg");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        // The interstitial is loaded before the chooser opens.
        PremiumHelperSetup.loadInterstitial();
        startActivity(Intent.createChooser(intent, getString(2131886725)));
        // Ending the action mode fires onDestroyActionMode, which clears the selection and hides
        // the sheet.
        this.actionMode.finish();
    }

    /**
     * Switches layouts on each call. With no adapter yet, or a span of 1, it builds a 4-column
     * grid; a span of 4 leads to a linear list. So the first call gives the grid, the next gives
     * the list, and the one after gives the grid again.
     */
    private void setupRecycler() {
        // The old decoration is removed first; the list branch adds none, so the list has no grid
        // spacing.
        GridSpacingDecoration gridSpacingDecoration = this.gridSpacingDecoration;
        if (gridSpacingDecoration != null) {
            this.rvListGallery.removeItemDecoration(gridSpacingDecoration);
        }
        ImagesAdapter adapter = this.imagesAdapter;
        if (adapter == null || adapter.getSpanCount() <= 1) {
            this.imagesAdapter = new ImagesAdapter(this.mediaItems, GridColumns.calculateItemSize(requireActivity(), 4));
            this.rvListGallery.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            this.gridSpacingDecoration = new GridSpacingDecoration(getResources().getDimensionPixelSize(2131165524), 4);
            this.rvListGallery.addItemDecoration(this.gridSpacingDecoration);
            this.imagesAdapter.setSpanCount(4);
        } else {
            // List mode still computes item size as for 3 columns.
            this.imagesAdapter = new ImagesAdapter(this.mediaItems, GridColumns.calculateItemSize(requireActivity(), 3));
            this.rvListGallery.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.imagesAdapter.setSpanCount(1);
        }
        // A new adapter is created each time, so selection mode, the shared selection map and the
        // listener must be attached again. fabSelect is disabled exactly while selecting, so its
        // state stands for selection mode.
        this.imagesAdapter.setSelectionMode(!this.fabSelect.isEnabled());
        this.imagesAdapter.setSelectedItems(this.selectedItems);
        this.imagesAdapter.setListener(this.imagesAdapterListener);
        this.rvListGallery.setAdapter(this.imagesAdapter);
    }

    /**
     * Among enabled providers, picks the cached fix with the smallest getAccuracy radius, the most
     * precise one: gps at 5 m wins over network at 30 m. Returns null when no provider has a fix,
     * and LocationManager throws SecurityException if location permission is missing.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                Location providerLocation = locationManager.getLastKnownLocation(provider);
                if (providerLocation != null && (location == null || providerLocation.getAccuracy() < location.getAccuracy())) {
                    location = providerLocation;
                }
            }
        }
        return location;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelectedFiles();
    }

    /**
     * Each of six menu ids sorts mediaItems in place with its comparator, redraws, and saves the
     * type so sortItems applies it on the next start. Unknown ids return false. The location is
     * read even for date and name sorts.
     */
    private boolean onSortItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131362819) {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_DATE_NEWEST, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_DATE_NEWEST);
            return true;
        } else if (itemId == 2131362820) {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_DATE_OLDEST, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_DATE_OLDEST);
            return true;
        } else if (itemId == 2131362821) {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_NAME_ASC, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_NAME_ASC);
            return true;
        } else if (itemId == 2131362822) {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_NAME_DESC, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_NAME_DESC);
            return true;
        } else if (itemId == 2131362823) {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_DISTANCE_NEAREST, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_DISTANCE_NEAREST);
            return true;
        } else if (itemId != 2131362824) {
            return false;
        } else {
            Collections.sort(this.mediaItems, new MediaComparator(MediaComparator.SORT_DISTANCE_FARTHEST, getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
            this.sortSettings.setImagesSortType(MediaComparator.SORT_DISTANCE_FARTHEST);
            return true;
        }
    }

    /**
     * Moves each selected file into the folder; a folder path ending in .jpg stands for its parent
     * directory, so /DCIM/Trip/cover.jpg makes a.jpg land at /DCIM/Trip/a.jpg. The first failed
     * rename stops the loop without refreshing, and earlier moves stay done. A folder with a null
     * path skips every file but still refreshes.
     */
    private void moveSelectedFiles(int position, FolderImages folder) {
        this.isMoving = true;
        for (Map.Entry<Long, String> next : this.selectedItems.entrySet()) {
            File file = new File((String) next.getValue());
            if (folder.getPath() != null) {
                File file2 = new File(folder.getPath().endsWith(".jpg") ? new File(folder.getPath()).getParent() : folder.getPath(), file.getName());
                if (this.fileMover.renameRecording(this.hostActivity, file, file2)) {
                    // The media row is looked up by the destination path, and the favorite row by
                    // the source path.
                    MediaTableItem item = this.mediaDao.queryBuilder().where(MediaTableItemDao.Properties.FilePath.eq(file2.getAbsolutePath())).limit(1).unique();
                    // Quotes in the path are doubled so the SQL literal stays intact
                    List<FavoritesTableItem> favorites = this.favoritesDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + next.getValue().replace("'", "''") + "'")).build().list();
                    if (favorites != null && !favorites.isEmpty()) {
                        favorites.get(0).setFilePath(file2.getAbsolutePath());
                        this.favoritesDao.update(favorites.get(0));
                    }
                    if (item != null) {
                        item.setFilePath(file2.getAbsolutePath());
                        this.mediaDao.update(item);
                    }
                    // The adapter is keyed by the old path, which is no longer on disk.
                    this.imagesAdapter.removeItem((String) next.getValue());
                } else {
                    this.isMoving = false;
                    return;
                }
            }
        }
        refreshAfterChange();
        this.isMoving = false;
    }
    /**
     * Order matters here. hostActivity must be set before its font call. mediaItems and
     * selectedItems must exist before setupRecycler builds the adapter from them.
     */
    @SuppressLint({"UseSparseArrays"})
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.hostActivity = getActivity();
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.llMove);
        this.bottomSheetBehavior.setHideable(true);
        this.tvHasNoPhotos.setTypeface(FontLoader.getTypeface(requireActivity()));
        this.tvMove.setTypeface(FontLoader.getTypeface(this.hostActivity));
        // 8 is View.GONE and 4 is View.INVISIBLE, so the sheet keeps its layout space while
        // hidden.
        this.tvHasNoPhotos.setVisibility(8);
        this.llMove.setVisibility(4);
        this.mediaItems = this.mediaDao.loadAll();
        this.selectedItems = new HashMap<>();
        setupRecycler();
        this.presenter.loadFolders();
        // Sorted before the file check reads the list in the background, which keeps its order
        sortItems();
        loadItems();
        // getClass() equality registers the callback only for GalleryActivity itself, not for
        // subclasses.
        if (getActivity() != null && getActivity().getClass() == GalleryActivity.class) {
            ((GalleryActivity) getActivity()).setCallback(this.galleryListener);
        }
    }

    /**
     * Detaching and disposing drops any pending file check or delete result. Clearing the callback
     * stops the gallery from pushing items into views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
        this.disposables.dispose();
        if (getActivity() != null && getActivity().getClass() == GalleryActivity.class) {
            ((GalleryActivity) getActivity()).clearCallback();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null && getActivity().getClass() == GalleryActivity.class) {
            ((GalleryActivity) getActivity()).setCallback(null);
        }
    }

    /**
     * One id switches between grid and list, and another opens the sort popup anchored on
     * fabSelect; the result always comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (2131361868 == itemId) {
            setupRecycler();
        } else if (2131361885 == itemId) {
            showPopupMenu(this.fabSelect);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemChanged(int position) {
        this.imagesAdapter.notifyItemChanged(position);
    }

    /**
     * Redraws on return from other screens. needsRefresh, set when an export completes, is
     * consumed once here to show the rate dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImagesAdapter adapter = this.imagesAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (this.needsRefresh) {
            this.needsRefresh = false;
            if (getActivity() instanceof AppCompatActivity) {
                PremiumHelperSetup.showRateDialog((AppCompatActivity) getActivity(), 800);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558533;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.fabSelect.setOnClickListener(this);
        this.fabSelectAll.setOnClickListener(this);
        this.tvMove.setOnClickListener(this);
    }

    /**
     * 0 is Toast.LENGTH_SHORT; each toast is also logged to analytics with its text.
     */
    public void showToast(String message) {
        Toast.makeText(this.hostActivity, message, 0).show();
        Analytics.logEvent("showToastImages", message);
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) requireActivity().getApplicationContext()).getAppComponent().injectFragmentImages(this);
    }

    /**
     * Attaching this view lets the presenter call back into onFoldersLoaded and onItemChanged.
     */
    @Override
    protected void initPresenter() {
        this.basePresenter = this.presenter;
        this.presenter.attachView(this);
    }



    @Override
    public void initViews() {
    }

    /**
     * Collects database rows for every selected path; a path with no row adds nothing, and one
     * with several rows adds them all. Completion only sets needsRefresh, so the rate dialog
     * appears on the next onResume.
     */
    @Override
    public void onExportChosen(String type, String fileName) {
        ShareExporter shareExporter = new ShareExporter(getActivity());
        List<MediaTableItem> media = new ArrayList<>();
        for (Map.Entry<Long, String> entry : this.selectedItems.entrySet()) {
            media.addAll(this.mediaDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + entry.getValue().replace("'", "''") + "'")).build().list());
        }
        shareExporter.share(type, media, fileName, () -> markNeedsRefresh());
    }



    /**
     * Filter predicate for loadItems: drops rows whose file is no longer on disk.
     */
    private static boolean hasFile(MediaTableItem mediaTableItem) throws Exception {
        return mediaTableItem.getFile().exists();
    }

    /**
     * Refills mediaItems in place with the surviving rows and shows the empty text when none
     * remain.
     */
    private void replaceItems(List list) throws Exception {
        mediaItems.clear();
        mediaItems.addAll(list);
        imagesAdapter.notifyDataSetChanged();
        tvHasNoPhotos.setVisibility(mediaItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Emits deleteMedia's success flag for one row.
     */
    private void emitFileResult(MediaTableItem mediaTableItem, ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(fileMover.deleteMedia(mediaTableItem, false));
    }

    /**
     * Wrapping the delete in an Observable lets deleteSelectedFiles flatMap it on the io
     * scheduler, one emission per row.
     */
    private ObservableSource<Boolean> deleteItem(MediaTableItem mediaTableItem) throws Exception {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            emitFileResult(mediaTableItem, emitter);
        });
    }

    /**
     * Returns Kotlin's Unit type to fit the callback ShareExporter takes.
     */
    private Unit markNeedsRefresh() {
        needsRefresh = true;
        return null;
    }

    /**
     * Drops the path from the adapter only when the delete succeeded, then always clears isMoving
     * and refreshes. This runs once per deleted row.
     */
    private void onItemMoved(Map.Entry<Long, String> entry, Boolean bool) throws Exception {
        if (bool) {
            imagesAdapter.removeItem((String) entry.getValue());
        }
        isMoving = false;
        refreshAfterChange();
    }

    /**
     * Adds album folders from the database that the loaded list lacks, matching paths
     * case-insensitively. Each missing one is inserted at index 0. With loaded [/a, /b] and albums
     * [/B, /c, /d], /B matches /b and the result is [/d, /c, /a, /b].
     */
    @Override
    public void onFoldersLoaded(MediaRepository.FolderList folders) {
        List<FolderImages> albumFolders = this.folderRepository.toFolders(this.albumDao.loadAll());
        // Album folders that are not in the list yet go to its front
        for (int i = 0; i < albumFolders.size(); i++) {
            boolean found = false;
            for (int i2 = 0; i2 < folders.size(); i2++) {
                if (albumFolders.get(i).getPath().equalsIgnoreCase(folders.get(i2).getPath())) {
                    found = true;
                }
            }
            if (!found) {
                folders.add(0, albumFolders.get(i));
            }
        }
        // A tap on a folder reaches moveSelectedFiles through folderClickListener; the sheet
        // starts hidden until selection begins.
        FolderGridAdapter folderGridAdapter = new FolderGridAdapter(folders);
        folderGridAdapter.setListener(folderClickListener);
        gvFolders.setAdapter(folderGridAdapter);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Keeps only rows whose file exists, gathers them into one list for replaceItems, and prints
     * any error; a null list does nothing.
     */
    @SuppressLint("CheckResult")
    private void loadItems() {
        if (this.mediaItems != null) {
            this.disposables.add(Observable.fromIterable(this.mediaItems).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(item -> hasFile(item))
                    .toList().subscribe(list -> replaceItems(list), Throwable::printStackTrace));
        }
    }

    /**
     * Lets the host GalleryActivity push a new item set along with its gallery type.
     */
    private GalleryCallback galleryListener = new GalleryCallback() {
        @Override
        public void onItemsLoaded(List<MediaTableItem> media, int type) {
            galleryType = type;
            applyItems(media);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onFolderItemsLoaded(List<FolderImages> folders, int type) {
            galleryType = type;
            if (imagesAdapter != null && folders != null) {
                disposables.add(MediaRepository.flattenImages(folders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loaded -> applyItems(loaded), Throwable::printStackTrace));
            } else if (imagesAdapter != null) {
                applyItems(mediaItems);
                reloadItems();
            }
        }

        @Override
        public List<MediaTableItem> getItems() {
            return mediaItems;
        }

        // Replaces the list reference the fragment and getItems see; a null or empty list shows
        // the empty text.
        private void applyItems(List<MediaTableItem> media) {
            mediaItems = media;
            imagesAdapter.setGalleryType(galleryType);
            imagesAdapter.setItems(mediaItems);
            tvHasNoPhotos.setVisibility(mediaItems == null || mediaItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * The key stored under "key_image" is read back by setPdfImage as the target image slot.
     */
    public static FragmentImages newInstance(String imageKey) {
        Bundle bundle = new Bundle();
        bundle.putString("key_image", imageKey);
        FragmentImages fragment = new FragmentImages();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For each selected path, type 9 first deletes the .pdf beside the image. Paths with database
     * rows are deleted on io, with onItemMoved on the main thread for each result. Paths without
     * rows get a transient item built from the file and are deleted directly.
     */
    @SuppressLint("CheckResult")
    private void deleteSelectedFiles() {
        for (Map.Entry<Long, String> entry : this.selectedItems.entrySet()) {
            this.isMoving = true;
            List<MediaTableItem> media = this.mediaDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + entry.getValue().replace("'", "''") + "'")).build().list();
            if (galleryType == 9) {
                // The generated PDF sits next to the image
                String file = entry.getValue().replace("jpg", "pdf");
                new File(file).delete();
            }
            if (!media.isEmpty()) {
                this.disposables.add(Observable.fromIterable(media).subscribeOn(Schedulers.io()).flatMap(this::deleteItem)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(deleted -> onItemMoved(entry, deleted)));
            } else {
                MediaTableItem mediaTableItem = AppDatabaseHolder.fromFile(new File(entry.getValue()));
                if (this.fileMover.deleteMedia(mediaTableItem, false)) {
                    this.imagesAdapter.removeItem(entry.getValue());
                }
                this.isMoving = false;
            }
        }
    }

    /**
     * Applies the saved sort type; does nothing until both the list and the adapter exist.
     */
    private void sortItems() {
        if (!(this.mediaItems == null || this.imagesAdapter == null)) {
            Collections.sort(this.mediaItems, new MediaComparator(this.sortSettings.getImagesSortType(), getLastKnownLocation()));
            this.imagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the sort menu; choices go to onSortItemSelected through popupMenuListener.
     */
    private void showPopupMenu(View view) {
        if (this.hostActivity != null) {
            PopupMenu popupMenu = new PopupMenu(this.hostActivity, view);
            popupMenu.inflate(2131623947);
            popupMenu.setOnMenuItemClickListener(this.popupMenuListener);
            popupMenu.show();
        }
    }

    /**
     * Sends the path to the hosting PDF activity for the slot named by "key_image", or for
     * "iv_photo_1" when there are no arguments. Only called when the host is
     * GeneratePdfWrapperActivity.
     */
    private void setPdfImage(String imgpath) {
        String txt_id = "iv_photo_1";
        if (getArguments() != null) {
            txt_id = getArguments().getString("key_image");
        }
        ((GeneratePdfWrapperActivity) requireActivity()).setImage(txt_id, imgpath);
    }

    /**
     * Hands the adapter's current items and the tapped index to ImageModeActivity, after arranging
     * an interstitial for the next activity.
     */
    private void openImageMode(int pos) {

        FolderImages folder = new FolderImages();
        folder.setImages(imagesAdapter.getItems());
        if (folder.getImages().get(pos) != null) {
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(hostActivity);
            startActivity(ImageModeActivity.newIntent(hostActivity, folder, pos));
        }
    }

    private PopupMenu.OnMenuItemClickListener popupMenuListener = this::onSortItemSelected;

    /**
     * Records the selection and redraws only the tapped position.
     */
    private void selectItem(long key, String filePath, int position) {
        this.selectedItems.put(key, filePath);
        this.imagesAdapter.updateSelection(this.selectedItems, position);
    }

    private ImagesAdapter.Listener imagesAdapterListener = new ImagesAdapter.Listener() {
        @Override
        public void onMediaUpdate(long key, MediaTableItem mediaItem, int position) {
            FragmentImages.this.presenter.updateItem(mediaItem, position);
        }

        // The remove in the condition changes state. In selection mode, a click on a selected key
        // deselects it and then opens the item as outside selection; a click on an unselected key
        // selects it.
        @Override
        public void onItemClick(long key, String item, int step) {
            if (FragmentImages.this.actionMode == null || FragmentImages.this.selectedItems.remove(key) != null) {
                if (FragmentImages.this.requireActivity().getClass() == GeneratePdfWrapperActivity.class) {
                    FragmentImages.this.setPdfImage(item);
                } else {
                   FragmentImages.this.openImageMode(step);
                }
            } else {
                FragmentImages.this.selectItem(key, item, step);
            }
        }

        // In selection mode, toggles by file path: a new path gets a random key, and a selected
        // path is found by scanning values and removed by its key. Outside selection it opens the
        // full-screen viewer.
        @Override
        public void onMediaClick(MediaTableItem item, int step) {
            if (FragmentImages.this.actionMode != null) {
                if (!FragmentImages.this.selectedItems.values().contains(item.getFilePath())) {
                    long key = new Random().nextLong();
                    FragmentImages.this.selectedItems.put(key, item.getFilePath());
                } else {
                    long key = 0L;
                    for (Map.Entry<Long, String> longStringEntry : FragmentImages.this.selectedItems.entrySet()) {
                        if (item.getFilePath().equals(longStringEntry.getValue())) {
                            key = (longStringEntry.getKey());
                        }
                    }
                    FragmentImages.this.selectedItems.remove(key);
                }
                FragmentImages.this.imagesAdapter.updateSelection(FragmentImages.this.selectedItems, step);
            } else {
                PremiumHelperSetup.showInterstitialAdOnNextActivity2(FragmentImages.this.getActivity());
                FragmentImages.this.startActivity(FullScreenImageActivity.createIntent(FragmentImages.this.getContext(), item));
            }
        }

        // Outside selection, a long press only starts selection through fabSelect; the pressed
        // item is not added until the next press.
        @Override
        public boolean onItemLongClick(long key, String item, int step) {
            if (FragmentImages.this.actionMode != null) {
                FragmentImages.this.selectedItems.put(key, item);
                FragmentImages.this.imagesAdapter.updateSelection(FragmentImages.this.selectedItems, step);
            } else {
                FragmentImages.this.fabSelect.callOnClick();
            }
            return true;
        }

        // The size check runs before adding, so with 10 entries an 11th is still accepted and only
        // a press at 11 is refused with a toast.
        @Override
        public boolean onFileLongClick(String item, int step) {
            if (FragmentImages.this.selectedItems.size() > 10) {
                FragmentImages galleryFragment = FragmentImages.this;
                galleryFragment.showToast(galleryFragment.getString(2131886832));
                return true;
            }
            if (FragmentImages.this.actionMode != null) {
                long key = new Random().nextLong();
                FragmentImages.this.selectedItems.put(key, item);
                FragmentImages.this.imagesAdapter.updateSelection(FragmentImages.this.selectedItems, step);
            } else {
                FragmentImages.this.fabSelect.callOnClick();
            }
            return true;
        }
    };

    /**
     * Owns the selection UI: creating it shows the menu and sheet, and destroying it resets the
     * selection, the adapter and the buttons.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            FragmentImages.this.actionMode = null;
            FragmentImages.this.selectedItems.clear();
            FragmentImages.this.imagesAdapter.setSelectionMode(false);
            FragmentImages.this.fabSelect.setEnabled(true);
            FragmentImages.this.btnFabMenu.setVisibility(View.VISIBLE);
            FragmentImages.this.bottomSheetBehavior.setHideable(true);
            FragmentImages.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            FragmentImages.this.llMove.setVisibility(4);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(2131623940, menu);
            FragmentImages.this.imagesAdapter.setSelectionMode(true);
            FragmentImages.this.imagesAdapter.setSelectedItems(FragmentImages.this.selectedItems);
            FragmentImages.this.btnFabMenu.setVisibility(View.GONE);
            Analytics.log(FragmentImages.this.tag, "Type: " + FragmentImages.this.galleryType);
            // Type 7 enters selection without the move sheet.
            if (FragmentImages.this.galleryType != 7) {
                FragmentImages.this.llMove.setVisibility(View.VISIBLE);
                FragmentImages.this.bottomSheetBehavior.setHideable(false);
                FragmentImages.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is never updated after creation.
            return false;
        }

        // Three ids map to export, delete and share; false is returned for all of them.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == 2131361863) {
                FragmentImages.this.showExportDialog();
            } else if (itemId != 2131361877) {
                if (itemId == 2131361883) {
                    FragmentImages.this.shareSelected();
                }
            } else {
                FragmentImages.this.confirmDelete();
            }
            return false;
        }
    };
    /**
     * Each folder tap in the sheet moves the current selection into that folder.
     */
    private FolderGridAdapter.FolderClickListener folderClickListener = this::moveSelectedFiles;

    /**
     * fabSelect disables itself and starts selection. tvMove toggles the sheet between collapsed
     * and expanded unless the type is 7. fabSelectAll starts selection with every item selected.
     * Both start paths set the title "Select", unless startActionMode returned null.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public void onClick(View view) {
        if (view == this.fabSelect) {
            this.fabSelect.setEnabled(false);
            this.actionMode = requireActivity().startActionMode(this.actionModeCallback);
            if (this.actionMode == null) {
                return;
            }
        } else if (view == this.tvMove) {
            if (this.galleryType != 7) {
                this.bottomSheetBehavior.setState(this.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            return;
        } else if (view != this.fabSelectAll) {
            return;
        } else {
            Log.d("FragmentImages", "Select all");
            this.actionMode = requireActivity().startActionMode(this.actionModeCallback);
            if (this.actionMode == null) {
                return;
            }
            // Clearing first drops random-key entries, so each item appears once, keyed by its
            // media id.
            this.selectedItems.clear();
            for (MediaTableItem item : this.mediaItems) {
                this.selectedItems.put(item.getMediaId(), item.getFilePath());
            }
        }
        this.actionMode.setTitle("Select");
    }
}
