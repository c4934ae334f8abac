/*
 * Sorts three geotagged test photos with MediaComparator under every sort type and compares the
 * resulting order as a string of first letters. Each photo is a real JPEG with its location
 * written by ExifHelper and read back through AppDatabaseHolder.fromFile. Each photo's modified
 * time is then set by hand, so that the date orders do not depend on when the files were written.
 */
package sorting;

import android.location.Location;

import app.export.ExifHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;

import static org.junit.Assert.assertEquals;
import static sorting.MediaComparator.*;

/**
 * The six orders the gallery's sort menu offers, on photos geotagged in Minsk, Warsaw and Paris,
 * seen from Minsk.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaComparatorTest {

    /**
     * The file is written to the app's external files directory, tagged with lat and lon, and
     * loaded as a MediaTableItem; the modified value is set last, so it overrides whatever
     * fromFile read from the file.
     */
    private static MediaTableItem photo(String name, long modified, double lat, double lon) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifHelper.writeLocation(file.getPath(), lat, lon);
        MediaTableItem item = AppDatabaseHolder.fromFile(file);
        item.setLastDateModified(modified);
        return item;
    }

    private static String order(List<MediaTableItem> items, int sortType, Location here) {
        // Arrays.asList gives a list whose elements can be swapped, but the copy keeps the shared
        // input order for the later sorts.
        List<MediaTableItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new MediaComparator(sortType, here));
        StringBuilder names = new StringBuilder();
        // One letter per item, so "Mwp" means Minsk, warsaw, paris.
        for (MediaTableItem item : sorted) names.append(item.getFileName().charAt(0));
        return names.toString();
    }

    @Test
    public void sixOrders() throws Exception {
        List<MediaTableItem> items = Arrays.asList(
                photo("warsaw.jpg", 2000, 52.23, 21.01),
                photo("Minsk.jpg", 3000, 53.90, 27.56),
                photo("paris.jpg", 1000, 48.86, 2.35));
        Location minsk = new Location("gps");
        minsk.setLatitude(53.91);
        minsk.setLongitude(27.55);
        // Modified times are 3000, 2000 and 1000, so newest first is M, w, p.
        assertEquals("Mwp", order(items, SORT_DATE_NEWEST, minsk));
        assertEquals("pwM", order(items, SORT_DATE_OLDEST, minsk));
        // Names compare without regard to case
        assertEquals("Mpw", order(items, SORT_NAME_ASC, minsk));
        assertEquals("wpM", order(items, SORT_NAME_DESC, minsk));
        // Seen from 53.91, 27.55, Minsk is a few hundred metres away, Warsaw comes next and Paris
        // is the farthest.
        assertEquals("Mwp", order(items, SORT_DISTANCE_NEAREST, minsk));
        assertEquals("pwM", order(items, SORT_DISTANCE_FARTHEST, minsk));
        // Without a position the distance orders leave the list as it was
        assertEquals("wMp", order(items, SORT_DISTANCE_NEAREST, null));
    }
}
