/*
 * Checks the PDF report screen by going through image mode the way a user does. Each test's setup
 * writes a small JPEG, stores it as a media item and saves it in a fresh database. It then opens
 * image mode on that one photo, taps the PDF report menu item and starts the wrapper activity with
 * the intent image mode produced. The tests cover the fields the report shows, the background
 * address lookup, picking and removing a second photo, and saving a one-page PDF.
 */
package travel.minskguide.geotag.ui.component.pdfReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.export.StorageUtil;
import app.startup.PermissionLists;
import database.DatabaseHolder;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.FragmentImages;

/** The PDF report as image mode opens it, for a JPEG that carries what the camera stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneratePdfWrapperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaTableItem item;
    private GeneratePdfWrapperActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(DatabaseHolder.class, "instance", null);
        // Grants every permission the app lists, so no screen stops to ask for one during the
        // test.
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GeoTag");
        dir.mkdirs();
        File file = new File(dir, "report.jpg");
        // A solid 320×240 bitmap saved as JPEG at quality 90 gives a real, decodable image file
        // for the report and the gallery to load.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The item's name comes from this file, which is why the report is expected to show
        // "report.jpg".
        item = AppDatabaseHolder.fromFile(file);
        // What the camera screen writes into a photo it takes.
        item.setLocation(new LatLng(53.902345, 27.561234));
        // The tests below expect these fields to come back as the altitude (231.5), azimuth (120),
        // zoom, vertical tilt (12.5), horizontal tilt (3.25) and satellite count (7), so the
        // values must stay distinct to tell the fields apart.
        item.setLatitude(231.5);
        item.setAperture(120f);
        item.setFocalLength(1.5f);
        item.setMake("Pixel Test");
        item.setExposureTime(12.5f);
        item.setAltitude(3.25f);
        item.setOrientation(7);
        item.saveUserComment("Old town");
        // getInstance builds a new database here because setUp cleared the singleton first.
        DatabaseHolder.getInstance(app).getSession().getMediaTableItemDao().insert(item);

        // A folder holding only this item, opened at index 0, so image mode shows this photo.
        ImageModeActivity imageMode = Robolectric.buildActivity(ImageModeActivity.class,
                ImageModeActivity.newIntent(app, new FolderImages("", new ArrayList<>(Collections.singletonList(item))), 0)).setup().get();
        // Under Robolectric the menu tap only records the intent image mode starts, so the test
        // starts the wrapper with that intent itself and the report gets exactly the extras image
        // mode sends.
        shadowOf(imageMode).clickMenuItem(R.id.action_pdf_report);
        Intent intent = shadowOf(imageMode).getNextStartedActivity();
        activity = Robolectric.buildActivity(GeneratePdfWrapperActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Robolectric's main looper is paused, so posted work runs only when the test advances its
     * clock; 100 ms lets tasks due in that window run, such as the stub map's ready and
     * camera-idle posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The container holds either the report or, after a photo slot is tapped, the gallery list.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.pdf_fragment_container);
    }

    /**
     * Throws ClassCastException if another fragment, such as the gallery list, is being shown.
     */
    private GeneratePdfFragment report() {
        return (GeneratePdfFragment) shown();
    }

    @Test
    public void theReportShowsThePhotosDetailsAsTheCameraStoredThem() {
        GeneratePdfFragment report = report();
        assertEquals("report.jpg", report.tvName.getText().toString());
        assertEquals("Old town", report.tvComment.getText().toString());
        // The tolerance of 2e-6 allows for the coordinates being rounded when they are written as
        // text.
        assertEquals(53.902345, Double.parseDouble(report.tvLatitude.getText().toString()), 2e-6);
        assertEquals(27.561234, Double.parseDouble(report.tvLongitude.getText().toString()), 2e-6);
        assertEquals("SE 120°", report.tvAzimuth.getText().toString());
        // String.format uses the default locale, so the expected decimal separator matches the one
        // the screen uses.
        assertTrue(report.tvZoom.getText().toString(), report.tvZoom.getText().toString().contains(String.format("%.1f", 2.5f)));
        assertEquals("Pixel Test", report.tvDeviceName.getText().toString());
        assertEquals(String.format("%.2f", 231.5), report.tvAltitude.getText().toString());
        assertTrue(report.tvVerticalTilt.getText().toString().contains(String.format("%.2f", 12.5)));
        assertTrue(report.tvHorizontalTilt.getText().toString().contains(String.format("%.2f", 3.25)));
        assertEquals("7", report.tvQuantitySatellites.getText().toString());
        // The compass icon is turned by the azimuth in degrees.
        assertEquals(120f, report.ivAzimuth.getRotation(), 0.01f);
        // The date depends on when the file was written, so only a non-empty value is checked.
        assertTrue(report.tvDateCreatePhoto.getText().length() > 0);
    }

    /** A geocoder that knows one street and notes the thread that asked it. */
    @Implements(Geocoder.class)
    public static class OneStreetGeocoder {
        static Thread asker;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            asker = Thread.currentThread();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Praspiekt Niezaliežnasci 1");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneStreetGeocoder.class)
    public void theAddressIsLookedUpOffTheMainThread() throws Exception {
        GeneratePdfFragment report = report();
        // Polls for at most 250 × 20 ms = 5 s; the sleep gives the background lookup time to run,
        // and idle() lets its posted result reach the view.
        for (int i = 0; i < 250 && report.tvAddress.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Praspiekt Niezaliežnasci 1", report.tvAddress.getText().toString());
        assertNotSame(Looper.getMainLooper().getThread(), OneStreetGeocoder.asker);
    }

    @Test
    public void aSlotPicksAPhotoFromTheGalleryListAndItCanBeRemovedAgain() throws Exception {
        // Tapping the second photo slot swaps the report for the gallery list in the same
        // container.
        report().ivPhoto2.performClick();
        idle();
        assertTrue(shown() instanceof FragmentImages);
        RecyclerView list = shown().getView().findViewById(R.id.rvListGallery);
        RecyclerView.ViewHolder first = null;
        // The list is measured and laid out by hand at 480×800 on each pass, since no holder is
        // bound until layout runs; the loop waits up to 5 s for the list to fill.
        for (int i = 0; i < 250 && first == null; i++) {
            idle();
            Thread.sleep(20);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            first = list.findViewHolderForAdapterPosition(0);
        }
        // If no holder turned up within the wait, first is null and the test fails here.
        first.itemView.performClick();
        idle();

        // The report is looked up again because the gallery replaced it in the container while the
        // photo was picked.
        GeneratePdfFragment report = report();
        // The only photo set up is this item, so the first gallery entry gives its path.
        assertEquals(item.getFilePath(), report.photoPath2);
        assertEquals(View.VISIBLE, report.btnRemovePhoto2.getVisibility());
        assertEquals(View.GONE, report.btnAddPhoto2.getVisibility());

        report.btnRemovePhoto2.performClick();
        idle();
        assertNull(report.photoPath2);
        assertEquals(View.VISIBLE, report.btnAddPhoto2.getVisibility());
        assertEquals(View.GONE, report.btnRemovePhoto2.getVisibility());
    }

    @Test
    public void saveWritesAOnePagePdfHoldingTheRenderedReportAndCloses() throws Exception {
        // The page is drawn from the container's pixels, so it must be laid out with a width
        // first; the last assertion compares the image width with this width.
        assertTrue(report().container.getWidth() > 0);
        shadowOf(activity).clickMenuItem(R.id.save);
        idle();

        File pdf = new File(StorageUtil.pdfDir, "pdf_report.pdf");
        assertTrue(pdf.getPath(), pdf.exists());
        assertTrue(activity.isFinishing());
        // The rendered page stays beside the PDF: the gallery's PDF category lists it.
        assertTrue(new File(StorageUtil.pdfDir, "pdf_report.jpg").exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // The page's XObject resources should hold exactly one entry, the rendered report as a
        // single image.
        PdfDictionary xObjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        assertEquals(1, xObjects.size());
        // getPdfObject resolves the indirect reference that the dictionary stores for the image.
        PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(xObjects.get(xObjects.getKeys().iterator().next()));
        assertEquals(PdfName.IMAGE, image.getAsName(PdfName.SUBTYPE));
        assertEquals(report().container.getWidth(), image.getAsNumber(PdfName.WIDTH).intValue());
        reader.close();
    }
}
