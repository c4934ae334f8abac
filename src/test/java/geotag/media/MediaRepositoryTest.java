/*
 * Checks MediaRepository and VideoRepository against MediaStore rows that the tests insert
 * themselves. MediaProvider is registered under the MediaStore authority in setUp, so
 * content-resolver calls on MediaStore URIs reach its SQLite tables. The insert helper writes rows
 * through the resolver, and each test then reads them back through a repository, using
 * blockingFirst(), and checks counts, grouping and order.
 */
package geotag.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;

import static org.junit.Assert.*;

/**
 * MediaStore loading on rows the test inserts. Robolectric has no media provider, so a small one
 * keeps the rows of each collection (images, video, file) in a table of an in-memory database.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRepositoryTest {

    /**
     * The table is chosen by the second path segment of the URI:
     * MediaStore.Images.Media.EXTERNAL_CONTENT_URI has the segments external/images/media, so its
     * rows go to "images", and video URIs go to "video".
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;
        /**
         * Static, and holds the cursor of the most recent query, so a test can check it after the
         * repository has finished with it.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database that lasts only as long as this provider
            // instance.
            db = SQLiteDatabase.create(null);
            // The columns match the MediaColumns keys that insert() writes: _data,
            // bucket_display_name, datetaken and date_added.
            for (String t : new String[]{"images", "video", "file"})
                db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The selection, arguments and sort order go to SQLite unchanged, so the repository's
            // own clauses decide filtering and order; there is no grouping or having clause.
            return last = db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI; SQLiteDatabase.insert returns -1 when the
            // insert fails.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        // This runs before every test, so each test gets a new provider and therefore an empty
        // database.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * taken and added become datetaken and date_added; the repositories order and filter on these.
     */
    private void insert(Uri uri, String path, String bucket, long taken, long added) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, path);
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.MediaColumns.DATE_TAKEN, taken);
        v.put(MediaStore.MediaColumns.DATE_ADDED, added);
        context.getContentResolver().insert(uri, v);
    }

    @Test
    public void imagesAreGroupedByFolderNewestFirst() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        insert(images, "/sdcard/DCIM/Camera/a.jpg", "Camera", 100, 10);
        insert(images, "/sdcard/DCIM/Camera/b.jpg", "Camera", 300, 30);
        insert(images, "/sdcard/Pictures/Trips/c.jpg", "Trips", 200, 20);
        insert(images, "/sdcard/Documents/GeoTag/d.jpg", "GeoTag", 400, 40);
        // Built through the app's DI factory, so the repository has the same dependencies as in
        // the app.
        MediaRepository repository = new app.di.MediaRepositoryFactory(new app.di.AppModule(context)).get();

        // With false, the GeoTag folder is left out: four rows are read, which imageCount records,
        // but only Camera and Trips come back as folders.
        List<FolderImages> folders = repository.loadFolders(context, false).blockingFirst();
        assertEquals(4, repository.imageCount);
        assertEquals(2, folders.size());
        // Camera, whose newest photo was taken at 300, comes before Trips at 200; inside Camera, b
        // (300) comes before a (100).
        assertEquals("Camera", folders.get(0).getName());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", folders.get(0).getImages().get(0).getFilePath());
        assertEquals("a.jpg", folders.get(0).getImages().get(1).getFileName());
        assertEquals("Trips", folders.get(1).getName());
        List<MediaTableItem> all = MediaRepository.flattenImages(folders).blockingFirst();
        // Flattening the two folders gives a, b and c; d is not among them, because its folder was
        // excluded.
        assertEquals(3, all.size());
        // With the GeoTag folder; the repository refills the same list.
        assertEquals(3, repository.loadFolders(context, true).blockingFirst().size());

        // Filtering on the folder path returns only the two Camera photos, newest first.
        List<MediaTableItem> camera = repository.loadImagesInFolder(context, "/sdcard/DCIM/Camera").blockingFirst();
        assertEquals(2, camera.size());
        assertEquals("b.jpg", camera.get(0).getFileName());

        // The range applies to date_added, and both ends count: b (30) and c (20) match, while a
        // (10) and d (40) do not.
        List<MediaTableItem> range = repository.loadImagesInDateRange(context, "20", "30").blockingFirst();
        assertEquals(2, range.size());
        assertEquals("b.jpg", range.get(0).getFileName());
        assertFalse(range.get(0).isVideo());
    }

    @Test
    public void videosAreLoadedAsVideoItems() {
        // The image row lives in a different table, so it must not turn up among the videos.
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/v1.mp4", "DCIM", 100, 10);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/v2.mp4", "DCIM", 200, 20);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/p.jpg", "DCIM", 300, 30);
        VideoRepository repository = VideoRepositoryFactory.create();

        List<MediaTableItem> videos = repository.loadVideos(context).blockingFirst();
        // videoCount is 2, not 3: the image row is not counted.
        assertEquals(2, repository.videoCount);
        assertEquals("v2.mp4", videos.get(0).getFileName());
        assertTrue(videos.get(0).isVideo() && videos.get(1).isVideo());
    }

    @Test
    public void loadingVideosClosesTheCursor() {
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/v1.mp4", "DCIM", 100, 10);
        VideoRepositoryFactory.create().loadVideos(context).blockingFirst();
        // The repository must close the cursor it read; MediaProvider.last makes that cursor
        // visible here.
        assertTrue(MediaProvider.last.isClosed());
    }

    @Test
    public void aMarkerMadeFromCoordinatesIsAtThem() {
        assertEquals(new LatLng(53.9, 27.56), new ClusterMarker(53.9, 27.56).getPosition());
    }
}
