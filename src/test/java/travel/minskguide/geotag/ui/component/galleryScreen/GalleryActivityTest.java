/*
 * Robolectric tests drive the gallery screen from launch through browsing, filters, albums,
 * selection, export and the map. setUp resets a static database holder, grants every permission
 * and registers a MediaStore provider. It also runs Rx IO and main-thread work on the trampoline
 * scheduler, repoints external storage, clears FileProvider's path cache and empties each DAO.
 * Each test seeds files and rows through photo, own and mediaStore, then calls start and reads the
 * screen through helpers such as shown, cell and filter. Dialogs and popups are answered through
 * answer and popupItem, and selection mode is entered with select and read back by reflection in
 * actionMode.
 */
package travel.minskguide.geotag.ui.component.galleryScreen;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.export.AppSettings;
import app.export.ExifHelper;
import app.export.StorageUtil;
import app.startup.PermissionLists;
import app.startup.PremiumHelperSetup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapInput;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import geotag.media.MediaRepositoryTest;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.Launch;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.adapters.albumAdapter.AlbumAdapter;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter.ImagesAdapter;
import travel.minskguide.geotag.ui.component.galleryScreen.map.ImagesOnMapActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.rightFilter.RightMenuAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery as the launcher opens it when the start screen is "Gallery screen", on photos and
 * videos the test writes to storage, to MediaStore (a small provider) and to the app's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class GalleryActivityTest {
    /**
     * The Robolectric application, set in setUp; start, mediaStore and the tests reach settings,
     * the content resolver and external folders through it.
     */
    private Application app;
    /** Receives the app's DAOs from the DI graph, as the screen does. */
    private final GalleryActivity db = new GalleryActivity();
    /**
     * The activity launched by the latest start call; a test that calls start again replaces it,
     * so the helpers always read the newest screen.
     */
    private GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Granting every permission the app lists up front keeps permission prompts out of the
        // launch and the storage reads.
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        Robolectric.setupContentProvider(MediaRepositoryTest.MediaProvider.class, MediaStore.AUTHORITY);
        // With the trampoline scheduler, IO work runs at once on the calling thread, so loads have
        // finished by the time the click or idle that started them returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Main-thread delivery also runs inline; sortOrderIsAppliedAndKept resets this handler to
        // go through the looper instead.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // StorageUtil fixes its folders when it loads, in the first test of a run: the storage
        // root that FileProvider serves (and caches) is made theirs.
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageUtil.geoTagDir).getParentFile().getParentFile().toPath());
        // FileProvider keeps its path strategies in a static map; clearing it by reflection makes
        // the next URI lookup read the root set above instead of one cached earlier.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ((GeoTagApp) app).getAppComponent().injectGalleryActivity(db);
        db.mediaDao.deleteAll();
        db.favoritesDao.deleteAll();
        db.frequentlyDao.deleteAll();
        db.recentlyDao.deleteAll();
        db.albumDao.deleteAll();
    }

    @After
    public void tearDown() {
        // Dropping the trampoline handlers gives later tests the default schedulers again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The start screen is stored before launch so the launcher opens the gallery, as the class
     * comment describes; the cast fails if another activity comes up. idle then runs the posted
     * main-looper work so the first load has reached the views.
     */
    private void start() throws Exception {
        AppSettings settings = new AppSettings(app);
        settings.setStartScreen("Gallery screen");
        PremiumHelperSetup.initPremiumHelper(app, settings);
        gallery = (GalleryActivity) Launch.launch();
        idle();
    }

    /**
     * Runs every task queued on the paused main looper; helpers call it after each click so posted
     * UI updates are applied before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a real 8x8 JPEG, creating parent folders first, so decoders and EXIF writers accept
     * it. modified sets the file time the tests order by: IMG_2.jpg at 2000 is listed before
     * IMG_1.jpg at 1000.
     */
    private static File photo(String dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
        return file;
    }

    /**
     * Creates a photo in the app's own folder and records it in the media table, returning the row
     * so a test can star, move or delete it later.
     */
    private MediaTableItem own(String name, long modified) throws Exception {
        MediaTableItem item = AppDatabaseHolder.fromFile(photo(StorageUtil.geoTagDir, name, modified));
        db.mediaDao.insert(item);
        return item;
    }

    /**
     * Inserts a MediaStore row for an existing file into the images or video collection.
     * date_added is in seconds and datetaken in milliseconds, hence the factor 1000: 3 seconds
     * becomes 3000.
     */
    private void mediaStore(String collection, File file, String bucket, long addedSeconds) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("bucket_display_name", bucket);
        values.put("date_added", addedSeconds);
        values.put("datetaken", addedSeconds * 1000);
        app.getContentResolver().insert(Uri.parse("content://media/external/" + collection + "/media"), values);
    }

    private RecyclerView grid() {
        return gallery.findViewById(R.id.rvListGallery);
    }

    /**
     * File names of the adapter's current items in display order; tests wrap the result in sorted
     * where the order is not asserted.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (MediaTableItem item : ((ImagesAdapter) grid().getAdapter()).getItems()) names.add(item.getFileName());
        return names;
    }

    /**
     * Sorts in place and returns the same list.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    /**
     * The filter row's view is built from the adapter and clicked, so the row does not need to be
     * on screen. Rows are adapter positions; for example 2 lists MediaStore images such as
     * trip.jpg.
     */
    private void filter(int row) {
        ListView list = gallery.findViewById(R.id.lvFilter);
        ((RightMenuAdapter) list.getAdapter()).getView(row, null, list).performClick();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions not laid out, so tests only touch
     * cells that fit in the tall screen set by the Config qualifier.
     */
    private View cell(int position) {
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the popup menu shown last. */
    private void popupItem(int id) {
        // The popup's content is a ListView of MenuItem entries; the entry whose id matches is
        // clicked.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, i);
        }
        idle();
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when there is none;
     * it reaches the input field of dialogs with a custom layout.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * With text, the first EditText of the latest dialog is filled before the positive button is
     * pressed; with null only the button is pressed, as for a confirmation.
     */
    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long-clicks the first cell (which starts selection mode) and taps the given cells. */
    private android.view.ActionMode select(int... positions) throws Exception {
        // The long click only enters selection mode and the taps pick the items: select(2)
        // followed by delete removes c.jpg alone and leaves two rows.
        cell(0).performLongClick();
        idle();
        for (int position : positions) {
            cell(position).performClick();
            idle();
        }
        return actionMode();
    }

    /**
     * Reads the private actionMode field of the fragment in galleryContainer by reflection, giving
     * the mode the current selection opened.
     */
    private android.view.ActionMode actionMode() throws Exception {
        Object fragment = gallery.getSupportFragmentManager().findFragmentById(R.id.galleryContainer);
        Field mode = fragment.getClass().getDeclaredField("actionMode");
        mode.setAccessible(true);
        return (android.view.ActionMode) mode.get(fragment);
    }

    @Test
    public void browseInGridOrListAndOpenItems() throws Exception {
        own("IMG_1.jpg", 1000);
        own("IMG_2.jpg", 2000);
        // A row whose file was never written, so the database has an entry with nothing behind it
        // on disk.
        db.mediaDao.insert(AppDatabaseHolder.fromFile(new File(StorageUtil.geoTagDir, "gone.jpg")));
        start();
        // Newest first, the rows whose file is gone left out
        assertEquals(Arrays.asList("IMG_2.jpg", "IMG_1.jpg"), shown());
        assertEquals(View.GONE, gallery.findViewById(R.id.tvHasNoPhotos).getVisibility());
        // The view-mode item toggles: the first click gives a one-column list, the second a
        // four-column grid again.
        shadowOf(gallery).clickMenuItem(R.id.action_view_mode);
        idle();
        assertTrue(grid().getLayoutManager() instanceof LinearLayoutManager && ((ImagesAdapter) grid().getAdapter()).getSpanCount() == 1);
        shadowOf(gallery).clickMenuItem(R.id.action_view_mode);
        idle();
        assertEquals(4, ((ImagesAdapter) grid().getAdapter()).getSpanCount());

        // A cell of the app's own photos opens ImageModeActivity.
        cell(1).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageModeActivity.class.getName(), opened.getComponent().getClassName());

        // A photo in another folder that the gallery knows only through MediaStore; once filter 2
        // shows it, a tap opens it full screen with the item in the IMAGE extra.
        File trip = photo(app.getExternalFilesDir("Trip").getPath(), "trip.jpg", 3000);
        mediaStore("images", trip, "Trip", 3);
        filter(2);
        cell(0).performClick();
        opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(trip.getAbsolutePath(), ((MediaTableItem) opened.getParcelableExtra("IMAGE")).getFilePath());
    }

    @Test
    public void eachFilterRowLoadsItsCategory() throws Exception {
        MediaTableItem own1 = own("own1.jpg", 1000);
        MediaTableItem own2 = own("own2.jpg", 2000);
        // photo writes JPEG bytes under the .mp4 name, and the row in the video collection lists
        // the file as a video.
        File video = new File(StorageUtil.videoDir, "clip.mp4");
        photo(StorageUtil.videoDir, "clip.mp4", 500);
        mediaStore("video", video, "Video", 1);
        File trip = app.getExternalFilesDir("Trip");
        // clear zeroes every field, including seconds and milliseconds; Calendar months count from
        // 0, and month 4 with day 10 is the day the date picker below is set to.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, 4, 10, 12, 0);
        File trip1 = photo(trip.getPath(), "trip1.jpg", 3000);
        mediaStore("images", trip1, "Trip", day.getTimeInMillis() / 1000);
        File trip2 = photo(trip.getPath(), "trip2.jpg", 4000);
        // trip2 is dated two days (2 * 86400 seconds) later, so only trip1 falls on the day the
        // date filter picks.
        mediaStore("images", trip2, "Trip", day.getTimeInMillis() / 1000 + 2 * 86400);
        // A video in the Trip bucket: filter 2 leaves it out and filter 7 lists it beside
        // clip.mp4.
        mediaStore("video", photo(trip.getPath(), "other.mp4", 100), "Trip", 5);
        // A JPEG and a PDF with the same base name in the PDF folder; filter 9 shows the JPEG.
        photo(StorageUtil.pdfDir, "pdf_own1.jpg", 100);
        new File(StorageUtil.pdfDir, "pdf_own1.pdf").createNewFile();
        // Recently viewed rows: filter 3 shows trip2.jpg then own1.jpg, the reverse of the order
        // they are inserted here.
        db.recentlyDao.insert(db.mediaConverter.createRecentlyItem(own1));
        db.recentlyDao.insert(db.mediaConverter.createRecentlyItem(AppDatabaseHolder.fromFile(trip2)));
        // Use counts 1 and 5: filter 4 lists own2.jpg (5) before trip1.jpg (1).
        db.frequentlyDao.insert(db.mediaConverter.createFrequentlyItem(AppDatabaseHolder.fromFile(trip1), 1));
        db.frequentlyDao.insert(db.mediaConverter.createFrequentlyItem(own2, 5));
        start();

        // The star of a cell marks its photo as a favorite
        View star = cell(1).findViewById(R.id.ivFavorite);
        star.performClick();
        idle();
        // The cell is looked up again after idle to check the rebound view. Cell 1 is own1.jpg
        // because own2.jpg is newer, which is why filter 5 then lists own1.jpg alone.
        assertTrue(cell(1).findViewById(R.id.ivFavorite).isActivated());

        filter(1);
        // Filter 1 covers the app's own photos and the clip in videoDir, but none of the Trip
        // files.
        assertEquals(Arrays.asList("clip.mp4", "own1.jpg", "own2.jpg"), sorted(shown()));
        filter(2);
        assertEquals(Arrays.asList("trip1.jpg", "trip2.jpg"), sorted(shown()));
        filter(3);
        assertEquals(Arrays.asList("trip2.jpg", "own1.jpg"), shown());
        filter(4);
        assertEquals(Arrays.asList("own2.jpg", "trip1.jpg"), shown());
        filter(5);
        assertEquals(Collections.singletonList("own1.jpg"), shown());
        filter(7);
        assertEquals(Arrays.asList("clip.mp4", "other.mp4"), sorted(shown()));
        filter(8);
        // Filter 8 opens a date picker; choosing trip1's day leaves trip1.jpg only.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("trip1.jpg"), shown());
        filter(9);
        assertEquals(Collections.singletonList("pdf_own1.jpg"), shown());
    }

    @Test
    public void anEmptyGalleryShowsTheNoPhotosText() throws Exception {
        start();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvHasNoPhotos).getVisibility());
    }

    @Test
    public void sortOrderIsAppliedAndKept() throws Exception {
        // Results reach the screen through the main looper, as on a device
        RxAndroidPlugins.reset();
        own("b.jpg", 1000);
        own("c.jpg", 3000);
        own("a.jpg", 2000);
        start();
        // The default order is newest first by file time: c at 3000, a at 2000, b at 1000.
        assertEquals(Arrays.asList("c.jpg", "a.jpg", "b.jpg"), shown());
        shadowOf(gallery).clickMenuItem(R.id.action_sort);
        idle();
        // Name descending gives c, b, a; after finish and a fresh start the same order returns, so
        // the choice is stored beyond the activity.
        popupItem(R.id.sort_name_desc);
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), shown());
        gallery.finish();
        start();
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), shown());
    }

    @Test
    public void albumsAreAddedOpenedRenamedAndDeleted() throws Exception {
        start();
        ListView list = gallery.findViewById(R.id.lvFilter);
        // getChildAt counts only visible children, so the adapter position 6 of the albums row is
        // shifted by the first visible position.
        View albumsRow = list.getChildAt(6 - list.getFirstVisiblePosition());
        albumsRow.performClick();
        idle();
        RecyclerView albums = albumsRow.findViewById(R.id.rlItems);
        // Position 0 of the album list is the add entry; a blank name creates no folder and no
        // row, and shows the not-created toast.
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        answer("  ");
        assertTrue(db.albumDao.loadAll().isEmpty());
        assertFalse(new File(StorageUtil.geoTagDir, "  ").exists());
        assertEquals(app.getString(R.string.gallery_album_not_created), ShadowToast.getTextOfLatestToast());
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A valid name creates the folder under geoTagDir and an album row; after idle the list
        // holds the add entry plus the new album, so 2.
        answer("Trips");
        File folder = new File(StorageUtil.geoTagDir, "Trips");
        assertTrue(folder.isDirectory());
        assertEquals(folder.getAbsolutePath(), db.albumDao.loadAll().get(0).getAlbumPath());
        idle();
        assertEquals(2, albums.getAdapter().getItemCount());

        File inAlbum = photo(folder.getPath(), "x.jpg", 1000);
        // The album's contents come from MediaStore under bucket Trips, so opening the album shows
        // x.jpg.
        mediaStore("images", inAlbum, "Trips", 1);
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(Collections.singletonList("x.jpg"), shown());

        // The settings icon opens a popup; renaming moves the folder with its files and updates
        // both the stored path and the row title.
        albums.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSettings).performClick();
        popupItem(R.id.action_rename_album);
        answer("Holiday");
        File renamed = new File(StorageUtil.geoTagDir, "Holiday");
        assertTrue(new File(renamed, "x.jpg").exists() && !folder.exists());
        assertEquals(renamed.getAbsolutePath(), db.albumDao.loadAll().get(0).getAlbumPath());
        idle();
        assertEquals("Holiday", ((android.widget.TextView) albums.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle)).getText().toString());

        // Deleting removes the folder and the row, leaving only the add entry.
        albums.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSettings).performClick();
        popupItem(R.id.action_delete_album);
        assertFalse(renamed.exists());
        assertTrue(db.albumDao.loadAll().isEmpty());
        idle();
        assertEquals(1, albums.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheMenuKeepsTheHeaderAndTheFilterRowsApart() throws Exception {
        start();
        // A short menu that shows a few rows at a time
        ListView list = new ListView(gallery);
        list.setAdapter(((ListView) gallery.findViewById(R.id.lvFilter)).getAdapter());
        ((ViewGroup) gallery.getWindow().getDecorView()).addView(list, new ViewGroup.LayoutParams(400, 150));
        idle();
        // Forty 40 px steps down, then the same up, must end back at the top; fewer than 10
        // children shows the rows were not all laid out at once.
        for (int step : new int[]{40, -40}) {
            for (int i = 0; i < 40; i++) {
                list.scrollListBy(step);
                idle();
            }
        }
        assertEquals(0, list.getFirstVisiblePosition());
        assertTrue(list.getChildCount() < 10);
    }

    @Test
    public void albumsSetAfterTheMenuWasShownAppearInIt() throws Exception {
        start();
        ListView list = gallery.findViewById(R.id.lvFilter);
        RightMenuAdapter menu = (RightMenuAdapter) list.getAdapter();
        // The albums row is created before setAlbums and then rebound as convertView; its nested
        // list must then show the add entry plus the one album.
        View albumsRow = menu.getView(6, null, list);
        menu.setAlbums(new ArrayList<>(Collections.singletonList(new FolderImages("Trips", new ArrayList<>()))));
        menu.getView(6, albumsRow, list);
        assertEquals(2, ((RecyclerView) albumsRow.findViewById(R.id.rlItems)).getAdapter().getItemCount());
    }

    @Test
    public void aRecycledAlbumRowShowsTheIconOfItsOwnFolder() {
        // Binding positions 0 and 1 to the same holder imitates recycling; the icon must end as
        // gallery_folder whatever position 0 set.
        AlbumAdapter albums = new AlbumAdapter(Arrays.asList(new FolderImages("Videos", new ArrayList<>()),
                new FolderImages("Trips", new ArrayList<>())), false);
        RecyclerView.ViewHolder row = albums.onCreateViewHolder(new android.widget.FrameLayout(app), 1);
        albums.onBindViewHolder(row, 0);
        albums.onBindViewHolder(row, 1);
        android.widget.ImageView icon = row.itemView.findViewById(R.id.ivIcon);
        assertEquals(R.drawable.gallery_folder, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectionIsDeletedSharedAndMoved() throws Exception {
        own("a.jpg", 3000);
        own("b.jpg", 2000);
        MediaTableItem c = own("c.jpg", 1000);
        File album = new File(StorageUtil.geoTagDir, "Album");
        album.mkdirs();
        // An album row for the move dialog; it is position 0 of the gvFolders grid.
        db.albumDao.insert(db.mediaConverter.createAlbumItem(album));
        start();

        // Cells 0 and 1 are a.jpg and b.jpg, so sharing sends two streams wrapped in a chooser
        // intent.
        android.view.ActionMode mode = select(0, 1);
        mode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        idle();
        // Select all widens the selection to all three photos.
        gallery.findViewById(R.id.fabSelectAll).performClick();
        idle();
        actionMode().getMenu().performIdentifierAction(R.id.action_share, 0);
        send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        idle();

        mode = select(0, 1);
        // Moving puts the files in the album folder and updates their stored paths, while c.jpg
        // keeps its path.
        gallery.findViewById(R.id.tvMove).performClick();
        GridView folders = gallery.findViewById(R.id.gvFolders);
        folders.getAdapter().getView(0, null, folders).performClick();
        idle();
        assertTrue(new File(album, "a.jpg").exists() && new File(album, "b.jpg").exists());
        assertFalse(new File(StorageUtil.geoTagDir, "a.jpg").exists());
        List<String> paths = new ArrayList<>();
        for (MediaTableItem row : db.mediaDao.loadAll()) paths.add(row.getFilePath());
        assertTrue(paths.contains(new File(album, "a.jpg").getAbsolutePath()) && paths.contains(c.getFilePath()));
        mode.finish();
        idle();

        // c.jpg is the last cell; the setting asks for a confirmation first
        mode = select(2);
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        answer(null);
        assertFalse(c.getFile().exists());
        assertEquals(2, db.mediaDao.loadAll().size());
        assertEquals(2, shown().size());
        assertFalse(shown().contains("c.jpg"));
    }

    @Test
    public void selectionIsExportedAsCsvExcelAndKml() throws Exception {
        // Only a.jpg gets a location; b.jpg has none.
        ExifHelper.writeLocation(own("a.jpg", 2000).getFilePath(), 53.9, 27.56);
        own("b.jpg", 1000);
        start();
        // The format index is also the dialog list position: 0 CSV, 1 Excel, 2 KML, each file
        // named export plus its index.
        for (int format = 0; format < 3; format++) {
            android.view.ActionMode mode = select(0, 1);
            mode.getMenu().performIdentifierAction(R.id.action_export, 0);
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            editText(dialog.getWindow().getDecorView()).setText("export" + format);
            dialog.getListView().performItemClick(null, format, format);
            idle();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
            mode.finish();
            idle();
        }
        List<String> csv = Files.readAllLines(new File(StorageUtil.csvDir, "export0.csv").toPath());
        // Three lines: a header plus one per selected photo.
        assertEquals(3, csv.size());
        for (String line : csv) {
            // Latitude under its header, then longitude
            if (line.startsWith("a.jpg")) assertTrue(line.split(",")[2].startsWith("53.") && line.split(",")[3].startsWith("27."));
        }
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(StorageUtil.excelDir, "export1.xls")))) {
            assertEquals(3, book.getSheetAt(0).getPhysicalNumberOfRows());
            for (Row row : book.getSheetAt(0)) {
                if ("a.jpg".equals(new DataFormatter().formatCellValue(row.getCell(0)))) {
                    assertTrue(new DataFormatter().formatCellValue(row.getCell(2)).startsWith("53."));
                }
            }
        }
        String kml = new String(Files.readAllBytes(new File(StorageUtil.kmlDir, "export2.kml").toPath()));
        // b.jpg, which has no location, still gets a name element, and the coordinates begin with
        // 27.5 because KML writes longitude before latitude.
        assertTrue(kml.contains("<name>b.jpg</name>") && kml.contains("<coordinates>27.5"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMarkerDraggedOnTheMapOfFavoritesMovesOnlyItsPhoto() throws Exception {
        MediaTableItem minsk = own("minsk.jpg", 2000);
        MediaTableItem brest = own("brest.jpg", 1000);
        ExifHelper.writeLocation(minsk.getFilePath(), 53.9, 27.56);
        ExifHelper.writeLocation(brest.getFilePath(), 52.1, 23.73);
        start();
        // Both photos are starred so that favorites filter 5 holds them and the map action passes
        // them on.
        cell(0).findViewById(R.id.ivFavorite).performClick();
        cell(1).findViewById(R.id.ivFavorite).performClick();
        filter(5);
        shadowOf(gallery).clickMenuItem(R.id.action_map);
        // Robolectric records the started intent without launching it, so the map activity is
        // built from that intent here.
        ImagesOnMapActivity screen = Robolectric.buildActivity(ImagesOnMapActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        idle();
        assertEquals(2, MapInput.markers(map[0]).size());
        for (Marker marker : MapInput.markers(map[0])) {
            // Only the marker above latitude 53 (minsk) is dragged; after confirming, brest's EXIF
            // must be unchanged.
            if (marker.getPosition().latitude > 53) MapInput.dragMarker(map[0], marker, new LatLng(55.19, 30.2));
        }
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new double[]{55.19, 30.2}, new ExifInterface(minsk.getFilePath()).getLatLong(), 1e-4);
        assertArrayEquals(new double[]{52.1, 23.73}, new ExifInterface(brest.getFilePath()).getLatLong(), 1e-4);
    }

    @Test
    public void optionsMenuStartsMapCameraSettingsAndAbout() throws Exception {
        own("a.jpg", 1000);
        start();
        shadowOf(gallery).clickMenuItem(R.id.action_map);
        Intent map = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImagesOnMapActivity.class.getName(), map.getComponent().getClassName());
        // One photo in the gallery gives one item in the IMAGES extra.
        assertEquals(1, map.getParcelableArrayListExtra("IMAGES").size());
        // Each of these items must start some activity; the target class is not checked.
        for (int id : new int[]{R.id.action_camera, R.id.action_settings, R.id.action_about}) {
            shadowOf(gallery).clickMenuItem(id);
            assertNotNull(shadowOf(gallery).getNextStartedActivity());
        }
    }
}
