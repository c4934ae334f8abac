/*
 * Checks that opening a photo full screen records the view in two tables: a frequently viewed row
 * with a counter and a recently viewed row with a last view time. The test writes a JPEG with a
 * quote in its name and opens the screen three times on the same item. After the first view and
 * again after the third, it queries both tables by file path through the first activity's DAOs.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FrequentlyTableItem;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;

/** Viewing a photo full screen records it in the frequently and recently viewed tables. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenImageActivityTest {
    /**
     * Used for the intent and the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity for the same item, so each call counts as one view; the idle
     * lets its posted work finish before the tables are read.
     */
    private FullScreenImageActivity view(MediaTableItem item) {
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class,
                FullScreenImageActivity.createIntent(app, item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstViewAddsCountZeroAndARecentRowLaterViewsCountUpAndRefreshTheTime() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        // Grants all permissions the manifest requests so the screen does not stop to ask.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A quote in the name: the lookup by path must still find the row.
        File photo = new File(dir, "Minsk o'clock.jpg");
        // A blank 32 x 32 bitmap saved as JPEG; a readable file at this path is all the viewer
        // needs here.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaTableItem item = AppDatabaseHolder.fromFile(photo);

        FullScreenImageActivity first = view(item);
        // Queried by exact file path, the value the viewing code must store and match again.
        List<FrequentlyTableItem> frequent = first.frequentlyDao.queryBuilder()
                .where(FrequentlyTableItemDao.Properties.FilePath.eq(photo.getPath())).list();
        List<RecentlyTableItem> recent = first.recentlyDao.queryBuilder()
                .where(RecentlyTableItemDao.Properties.FilePath.eq(photo.getPath())).list();
        assertEquals(1, frequent.size());
        // The first view adds the row with count 0, not 1.
        assertEquals(0, frequent.get(0).getCount());
        assertEquals(1, recent.size());
        // Kept to compare with the time written by later views.
        long firstView = recent.get(0).getLastDateView();

        // Lets the clock move on, so a later view time can be strictly greater than the first.
        Thread.sleep(20);
        view(item);
        view(item);
        // The first activity's DAOs still read the same tables after the later views.
        frequent = first.frequentlyDao.queryBuilder()
                .where(FrequentlyTableItemDao.Properties.FilePath.eq(photo.getPath())).list();
        recent = first.recentlyDao.queryBuilder()
                .where(RecentlyTableItemDao.Properties.FilePath.eq(photo.getPath())).list();
        assertEquals(1, frequent.size());
        // Two more views raise the count from 0 to 1 to 2 on the same single row, with no second
        // row for the path.
        assertEquals(2, frequent.get(0).getCount());
        assertEquals(1, recent.size());
        // The recent row is updated in place with a newer time, not added again.
        assertTrue(recent.get(0).getLastDateView() > firstView);
    }
}
