package travel.minskguide.geotag.repository.db;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/**
 * What the camera writes into a picture (MainCameraActivity.onPictureTaken, through the setters it
 * calls) is what the PDF report and the exports read back (GeneratePdfFragment.showItemDetails).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTableItemTest {

    private static File jpeg(String name) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f));
        return f;
    }

    @Test
    public void cameraValuesOnAJpegAreReadBackByTheReport() throws Exception {
        MediaTableItem media = AppDatabaseHolder.fromFile(jpeg("IMG_1.jpg"));
        media.setFocalLength(1.5f);                      // zoom
        media.setMake("ACME X1");                        // device model
        media.setAltitude(-12.25f);                      // roll
        media.setExposureTime(-7.5f);                    // pitch
        media.setOrientation(9);                         // satellites
        media.setLocation(new LatLng(53.902284, -27.561831));
        media.setLatitude(231.4);                        // GPS altitude
        media.setAperture(123.5f);                       // azimuth
        assertTrue(media.saveUserComment("by the river")); // note

        assertEquals(1.5f, media.getFocalLength(), 1e-4);
        assertEquals("ACME X1", media.getCameraMake());
        assertEquals(-12.25, media.getAltitude(), 1e-4);
        assertEquals(-7.5, media.getDirection(), 1e-4);
        assertEquals(9, media.getExifOrientation());
        assertEquals(53.902284, media.getLocation().latitude, 1e-5);
        assertEquals(-27.561831, media.getLocation().longitude, 1e-5);
        assertEquals(231.4, media.getLatitude(), 1e-4);
        assertEquals(123.5f, media.getAperture(), 1e-4);
        assertEquals("by the river", media.getImageDescription());
    }

    @Test
    public void aPictureWithoutValuesOrFileReadsZeroesAndTheStoredComment() throws Exception {
        MediaTableItem media = AppDatabaseHolder.fromFile(jpeg("IMG_2.jpg"));
        assertEquals(0, media.getExifOrientation());
        assertEquals(new LatLng(0.0, 0.0), media.getLocation());
        assertEquals("", media.getCameraMake());

        media.setComment("kept");
        media.setFilePath(new File(media.getFile().getParent(), "gone.jpg").getAbsolutePath());
        assertEquals("kept", media.getImageDescription());
        assertEquals(0.0, media.getLatitude(), 0);
    }

    @Test
    public void aVideoKeepsItsPositionInASidecarFile() throws Exception {
        File video = new File(jpeg("clip.mp4").getPath());
        MediaTableItem media = AppDatabaseHolder.fromFile(video);
        media.setVideo(true);
        media.setLocation(new LatLng(53.9, 27.56));

        assertTrue(new File(video.getParent(), "clip.txt").exists());
        assertEquals(new LatLng(53.9, 27.56), media.getLocation());
    }
}
