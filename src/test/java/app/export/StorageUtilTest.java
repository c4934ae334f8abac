/*
 * Checks how StorageUtil deletes and renames media files and album folders and keeps the media,
 * favorites, frequently, recently and album tables in step with them. setUp clears the database
 * singleton, registers a test media provider, injects DAOs and an AppDatabaseHolder into
 * StorageUtil, and records album callbacks as text. Each test makes JPEGs with the jpeg helper and
 * seeds rows through addHistoryRows or albumDao. It then calls one StorageUtil operation and reads
 * both the file system and the tables back. tearDown restores the Rx plugins.
 */
package app.export;

import android.content.Context;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.db.session.FavoritesTableItem;
import app.di.AlbumTableItemDaoFactory;
import app.di.AppModule;
import app.di.ContextFactory;
import app.di.FavoritesTableItemDaoFactory;
import app.di.FrequentlyTableItemDaoFactory;
import app.di.MediaTableItemDaoFactory;
import app.di.RecentlyTableItemDaoFactory;
import geotag.media.MediaRepositoryTest;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import listener.StorageCallback;
import travel.minskguide.geotag.repository.db.AlbumTableItem;
import travel.minskguide.geotag.repository.db.AppDatabaseFactory;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.AppDatabaseInjector;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;

import static org.junit.Assert.*;

/**
 * StorageUtil wired as DaggerAppComponent wires it (DAOs from AppModule's DatabaseHolder session,
 * a fresh AppDatabaseHolder), on files made in Documents/GeoTag, with the test's media provider. Rx io and main-thread work runs
 * in place so each job has finished when its call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {
    /**
     * Errors sent to the global Rx error handler collect here rather than being rethrown; album
     * tests require the list to stay empty.
     */
    private final List<Throwable> rxErrors = new ArrayList<>();
    /**
     * Callback events as text, such as "renamed " plus the new path, or "deleted".
     */
    private final List<String> events = new ArrayList<>();
    private Context context;
    private StorageUtil storage;
    /**
     * Built fresh for each test. StorageUtil uses it as its album lookup, and tests use it to make
     * frequently, recently and album rows and to turn album rows into FolderImages.
     */
    private AppDatabaseHolder holder;

    @Before
    public void setUp() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        // Registered under MediaStore.AUTHORITY, so media-store queries made during the tests
        // reach MediaRepositoryTest's provider.
        Robolectric.setupContentProvider(MediaRepositoryTest.MediaProvider.class, MediaStore.AUTHORITY);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(rxErrors::add);

        // Tests read rows back through StorageUtil's own DAO fields, so what they check is what
        // StorageUtil wrote.
        AppModule module = new AppModule(RuntimeEnvironment.getApplication());
        context = ContextFactory.create(module).get();
        holder = AppDatabaseFactory.create(context);
        AppDatabaseInjector.setFavoritesDao(holder, FavoritesTableItemDaoFactory.create(module).get());
        // StorageUtil is constructed first and its DAO fields are set afterwards, so its
        // constructor cannot use them.
        storage = StorageUtilFactory.create(context);
        StorageUtilInjector.setMediaDao(storage, MediaTableItemDaoFactory.create(module).get());
        StorageUtilInjector.setFavoritesDao(storage, FavoritesTableItemDaoFactory.create(module).get());
        StorageUtilInjector.setAlbumLookup(storage, holder);
        StorageUtilInjector.setFrequentlyDao(storage, FrequentlyTableItemDaoFactory.create(module).get());
        StorageUtilInjector.setRecentlyDao(storage, RecentlyTableItemDaoFactory.create(module).get());
        StorageUtilInjector.setAlbumDao(storage, AlbumTableItemDaoFactory.create(module).get());
        // Only the two album callbacks leave a trace; progress calls are ignored.
        storage.setCallback(new StorageCallback() {
            public void showProgress(boolean show) { }
            public void onAlbumRenamed(int position, FolderImages folder) { events.add("renamed " + folder.getPath()); }
            public void onAlbumDeleted(int position) { events.add("deleted"); }
        });
        // Tests create files and folders directly inside the GeoTag folder.
        new File(StorageUtil.geoTagDir).mkdirs();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers and error handler, so in-place scheduling and error
        // collection do not carry into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Package-visible so other tests can make JPEGs. ImageIO.write returns false when no writer
     * takes the image, and the assert turns that into a failure instead of a missing file.
     * TYPE_INT_RGB has no alpha channel for the JPEG writer to reject.
     */
    static File jpeg(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f));
        return f;
    }

    /**
     * Seeds one row for the item in each history table: media, favorites marked favorite,
     * frequently built with 0L, and recently.
     */
    private void addHistoryRows(MediaTableItem item) {
        storage.mediaDao.insert(item);
        storage.favoritesDao.insert(new FavoritesTableItem(null, null, item.getFileName(), item.getFilePath(), true));
        storage.frequentlyDao.insert(holder.createFrequentlyItem(item, 0L));
        storage.recentlyDao.insert(holder.createRecentlyItem(item));
    }

    @Test
    public void mediaItemIsSavedReloadedAndDeletedWithItsRows() throws Exception {
        File file = jpeg(new File(StorageUtil.geoTagDir), "IMG_1.jpg");
        addHistoryRows(AppDatabaseHolder.fromFile(file));

        List<MediaTableItem> reloaded = storage.mediaDao.loadAll();
        assertEquals(1, reloaded.size());
        assertEquals(file.getAbsolutePath(), reloaded.get(0).getFilePath());
        assertEquals("IMG_1.jpg", reloaded.get(0).getFileName());
        assertTrue(storage.favoritesDao.loadAll().get(0).isFavorite());

        // With false, deleteMedia removes the file and the item's rows in all four tables.
        assertTrue(storage.deleteMedia(reloaded.get(0), false));
        assertFalse(file.exists());
        assertTrue(storage.mediaDao.loadAll().isEmpty());
        assertTrue(storage.favoritesDao.loadAll().isEmpty());
        assertTrue(storage.frequentlyDao.loadAll().isEmpty());
        assertTrue(storage.recentlyDao.loadAll().isEmpty());
    }

    @Test
    public void deleteMediaThatMustRemainKeepsTheRows() throws Exception {
        File file = jpeg(new File(StorageUtil.geoTagDir), "IMG_2.jpg");
        addHistoryRows(AppDatabaseHolder.fromFile(file));

        // With true, the file is removed but the media and favorites rows stay.
        assertTrue(storage.deleteMedia(storage.mediaDao.loadAll().get(0), true));
        assertFalse(file.exists());
        assertEquals(1, storage.mediaDao.loadAll().size());
        assertEquals(1, storage.favoritesDao.loadAll().size());
    }

    @Test
    public void deletingAFolderItemRemovesEveryFileInIt() throws Exception {
        File dir = new File(StorageUtil.geoTagDir, "Burst");
        jpeg(dir, "1.jpg");
        jpeg(dir, "2.jpg");
        jpeg(new File(dir, "inner"), "3.jpg");

        // A directory item removes the whole tree, including the inner subfolder. A second call on
        // the now missing folder still returns true.
        assertTrue(storage.deleteMedia(AppDatabaseHolder.fromFile(dir), true));
        assertFalse(dir.exists());
        assertTrue(storage.deleteMedia(AppDatabaseHolder.fromFile(dir), true));
    }

    @Test
    public void renameRecordingMovesTheRowsOfEveryTable() throws Exception {
        // The old name holds an apostrophe, so the row updates are checked on a path that contains
        // a quote.
        File old = jpeg(new File(StorageUtil.geoTagDir), "it's.jpg");
        File renamed = new File(StorageUtil.geoTagDir, "new.jpg");
        addHistoryRows(AppDatabaseHolder.fromFile(old));

        // Moves the file and rewrites path and name in all four tables; favorites keep the name as
        // their title.
        assertTrue(storage.renameRecording(context, old, renamed));
        assertTrue(renamed.exists());
        assertFalse(old.exists());
        String path = renamed.getAbsolutePath();
        assertEquals(path, storage.mediaDao.loadAll().get(0).getFilePath());
        assertEquals("new.jpg", storage.mediaDao.loadAll().get(0).getFileName());
        assertEquals(path, storage.favoritesDao.loadAll().get(0).getFilePath());
        assertEquals("new.jpg", storage.favoritesDao.loadAll().get(0).getTitle());
        assertEquals(path, storage.frequentlyDao.loadAll().get(0).getFilePath());
        assertEquals(path, storage.recentlyDao.loadAll().get(0).getFilePath());
        assertEquals("new.jpg", storage.recentlyDao.loadAll().get(0).getFileName());

        // The source no longer exists, so a second rename from it returns false.
        assertFalse(storage.renameRecording(context, old, new File(StorageUtil.geoTagDir, "x.jpg")));
    }

    @Test
    public void albumFolderIsCreatedRenamedAndDeletedWithItsRow() throws Exception {
        // createFolder returns the new directory, and null when a folder of that name already
        // exists.
        File dir = storage.createFolder("Trip");
        assertNotNull(dir);
        assertNull(storage.createFolder("Trip"));
        storage.albumDao.insert(holder.createAlbumItem(dir));

        File renamed = new File(StorageUtil.geoTagDir, "Trip 2");
        // The FolderImages passed to renameFolder is built from the stored rows, so its name
        // change can be checked on that same object.
        FolderImages album = holder.toFolders(storage.albumDao.loadAll()).get(0);
        // renameFolder returns a message string. On success the row, the passed album and the
        // onAlbumRenamed event all carry the new path or name.
        assertEquals("Folder was renamed", storage.renameFolder(context, dir, renamed, album, 0));
        List<AlbumTableItem> rows = storage.albumDao.loadAll();
        assertEquals(1, rows.size());
        assertEquals(renamed.getAbsolutePath(), rows.get(0).getAlbumPath());
        assertEquals("Trip 2", rows.get(0).getAlbumName());
        assertEquals("Trip 2", album.getName());
        assertTrue(events.contains("renamed " + renamed.getAbsolutePath()));

        // Every file of the folder, its subfolders and the folder itself go.
        jpeg(renamed, "a.jpg");
        jpeg(renamed, "b.jpg");
        jpeg(new File(renamed, "sub"), "c.jpg");
        // deleteAlbum removes the tree and the row and reports through onAlbumDeleted. A second
        // call on the missing folder returns its not-exists message.
        assertEquals("Album was deleted", storage.deleteAlbum(renamed, album, 0));
        assertFalse(renamed.exists());
        assertTrue(storage.albumDao.loadAll().isEmpty());
        assertTrue(events.contains("deleted"));
        assertEquals("Album not exists", storage.deleteAlbum(renamed, album, 0));
        // No Rx chain used by these calls reported an error.
        assertTrue(rxErrors.isEmpty());
    }

    @Test
    public void albumRenamedWithItsImagesIsFoundByTheFolderItHad() throws Exception {
        File dir = new File(StorageUtil.geoTagDir, "Walk");
        // The list is mutable: renameFolder rewrites the items' paths in place, as the check on
        // the second image shows.
        List<MediaTableItem> images = new ArrayList<>(Arrays.asList(
                AppDatabaseHolder.fromFile(jpeg(dir, "1.jpg")), AppDatabaseHolder.fromFile(jpeg(dir, "2.jpg"))));
        storage.albumDao.insert(holder.createAlbumItem(dir));
        FolderImages album = new FolderImages("Walk", images);
        album.setPath(dir.getAbsolutePath());

        File renamed = new File(StorageUtil.geoTagDir, "Walk2");
        assertEquals("Folder was renamed", storage.renameFolder(context, dir, renamed, album, 3));
        // The collected errors serve as the failure message.
        assertTrue(rxErrors.toString(), rxErrors.isEmpty());
        AlbumTableItem row = storage.albumDao.loadAll().get(0);
        assertEquals(renamed.getAbsolutePath(), row.getAlbumPath());
        assertEquals("Walk2", row.getAlbumName());
        // Images move with the folder: item paths and the album path point into the new folder,
        // and the files are there.
        assertEquals(new File(renamed, "2.jpg").getAbsolutePath(), images.get(1).getFilePath());
        assertEquals(renamed.getAbsolutePath(), album.getPath());
        assertTrue(new File(renamed, "1.jpg").exists());
    }

    @Test
    public void renamingAnAlbumWithItsImagesKeepsTheirAudioNotes() throws Exception {
        File dir = new File(StorageUtil.geoTagDir, "Park");
        FolderImages album = new FolderImages("Park", new ArrayList<>(Arrays.asList(AppDatabaseHolder.fromFile(jpeg(dir, "1.jpg")))));
        album.setPath(dir.getAbsolutePath());
        // An audio note for 1.jpg, named by audioFileNameFor under audio/ in the app's external
        // files; renaming the album must leave it in place.
        File note = new File(context.getExternalFilesDir(null), "audio/" + StorageUtil.audioFileNameFor("1.jpg"));
        note.getParentFile().mkdirs();
        assertTrue(note.createNewFile());

        assertEquals("Folder was renamed", storage.renameFolder(context, dir, new File(StorageUtil.geoTagDir, "Park2"), album, 0));
        assertTrue(note.exists());
    }

    @Test
    public void aTakenNameWithoutExtensionGetsACounter() throws Exception {
        // A taken name without an extension gets "(1)" appended to the whole path.
        File taken = new File(StorageUtil.geoTagDir, "notes");
        assertTrue(taken.createNewFile());
        // The call runs on another thread with a 20-second limit. get throws TimeoutException if
        // the call has not returned by then, so a search that never ends fails the test instead of
        // hanging the run.
        assertEquals(taken.getPath() + "(1)",
                CompletableFuture.supplyAsync(() -> storage.uniqueFileName(taken.getPath())).get(20, TimeUnit.SECONDS));
    }
}
