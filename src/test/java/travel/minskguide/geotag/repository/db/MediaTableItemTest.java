/*
 * Checks what MediaTableItem reports for a blank JPEG, for a file path that no longer exists, and
 * for file sizes. The items come from AppDatabaseHolder.fromFile, which is the same path the app
 * uses.
 */
package travel.minskguide.geotag.repository.db;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/**
 * What the PDF report and the exports read (GeneratePdfFragment.showItemDetails) from a picture
 * the camera wrote no values into, or whose file is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTableItemTest {

    /**
     * Writes an 8 by 8 black JPEG with no EXIF data; the assert fails the test if ImageIO had no
     * writer for the format.
     */
    private static File jpeg(String name) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f));
        return f;
    }

    @Test
    public void aPictureWithoutValuesOrFileReadsZeroesAndTheStoredComment() throws Exception {
        // With no EXIF data, orientation reads 0, the location reads (0, 0) and the camera make is
        // empty.
        MediaTableItem media = AppDatabaseHolder.fromFile(jpeg("IMG_2.jpg"));
        assertEquals(0, media.getExifOrientation());
        assertEquals(new LatLng(0.0, 0.0), media.getLocation());
        assertEquals("", media.getCameraMake());

        media.setComment("kept");
        // Pointing the item at a missing file shows that the description then comes from the
        // stored comment.
        media.setFilePath(new File(media.getFile().getParent(), "gone.jpg").getAbsolutePath());
        assertEquals("kept", media.getImageDescription());
        // The latitude falls back to 0 when the file cannot be read.
        assertEquals(0.0, media.getLatitude(), 0);
    }

    @Test
    public void sizesKeepTheirFraction() throws Exception {
        // Placed next to the JPEG, in the same external files directory.
        File file = new File(jpeg("IMG_4.jpg").getParent(), "clip.mp4");
        Files.write(file.toPath(), new byte[700 * 1024 + 512]);
        MediaTableItem media = AppDatabaseHolder.fromFile(file);
        // 700 * 1024 + 512 = 717312 bytes; divided by 1024 that is 700.5 KB, so the half is kept
        // rather than truncated.
        assertEquals(700.5f, media.getSizeKb(), 0);
        // Dividing once more by 1024 gives about 0.684 MB; the small tolerance allows for float
        // rounding.
        assertEquals(700.5f / 1024, media.getSizeMb(), 1e-6);
    }
}
