/*
 * Exports two generated JPEG items through ShareExporter as CSV, Excel and KML, then parses the
 * written files to check names, coordinates, altitude and comments. setUp points external storage
 * at the parent of the public Documents folder, deletes the export root and builds both items; the
 * second has no comment. Each bulk export goes through one helper that runs share on a fresh
 * activity, checks the completion callback and the chooser intent, and returns the expected file.
 * The single-item test calls shareItem for all three formats in turn on one exporter.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.android.gms.maps.model.LatLng;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.Unit;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/** CSV, Excel and KML export of geotagged JPEGs, read back from Documents/GeoTag, which does not exist beforehand. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private List<MediaTableItem> items;
    /**
     * Counts completion callbacks. JUnit makes a new instance for each test, so the count starts
     * at 0 and export expects exactly 1.
     */
    private int shared;

    @Before
    public void setUp() throws Exception {
        // As on a device, the public folders lie inside external storage, where the FileProvider's
        // external-path root points (Robolectric keeps them apart by default).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParentFile().toPath());
        // Removes the parent of csvDir with everything under it, so each test starts with no
        // export folders and the exporter has to create them.
        deleteTree(new File(StorageUtil.csvDir).getParentFile());
        // Minsk comes first and carries a comment. Brest gets none, which the KML test checks as
        // an empty description.
        items = Arrays.asList(photo("minsk.jpg", 53.9023, 27.5619, 231.5, "Old town"),
                photo("brest.jpg", 52.0976, 23.7341, 140.25, null));
    }

    /**
     * Works depth-first: children go before their folder because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file or a missing path, so a missing root ends
     * in one delete whose false result is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    /**
     * Writes a 32×24 grey JPEG into DCIM and builds the item from that file, so each item has a
     * real image path. mkdirs returns false when DCIM already exists, which does no harm here.
     */
    private static MediaTableItem photo(String name, double lat, double lng, double altitude, String comment) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaTableItem item = AppDatabaseHolder.fromFile(file);
        item.setLocation(new LatLng(lat, lng));
        item.setLatitude(altitude);
        if (comment != null) item.saveUserComment(comment);
        return item;
    }

    /**
     * Every check follows the share call directly, so the export, the callback and the chooser
     * start must all have happened by the time share returns.
     */
    private File export(String type, String dir, String extension) {
        // The gallery builds the exporter on its activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The title "trip" becomes the file name, and the type picks the folder and extension the
        // caller passes in.
        new ShareExporter(activity).share(type, items, "trip", () -> {
            shared++;
            return Unit.INSTANCE;
        });
        assertEquals(1, shared);
        // getNextStartedActivity returns the intent the activity started, which must be a chooser
        // rather than a direct target.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(dir, "trip" + extension);
        // The path serves as the failure message, so a missing file names where it was looked for.
        assertTrue(file.getPath(), file.exists());
        return file;
    }

    @Test
    public void csvHoldsOneRowPerPhotoWithLatitudeAndLongitudeUnderTheirHeaders() throws Exception {
        // The header line plus one line per photo makes 3.
        List<String> lines = Files.readAllLines(export("csv", StorageUtil.csvDir, ".csv").toPath());
        assertEquals(3, lines.size());
        // Columns are found by their localized header text, so this test does not depend on column
        // order. Plain comma splitting works because none of these values holds a comma.
        List<String> header = Arrays.asList(lines.get(0).split(","));
        List<String> minsk = Arrays.asList(lines.get(1).split(","));
        assertEquals("minsk.jpg", minsk.get(header.indexOf(app.getString(R.string.name))));
        assertEquals(53.9023, Double.parseDouble(minsk.get(header.indexOf(app.getString(R.string.latitude)))), 1e-4);
        assertEquals(27.5619, Double.parseDouble(minsk.get(header.indexOf(app.getString(R.string.longitude)))), 1e-4);
        assertEquals(231.5, Double.parseDouble(minsk.get(header.indexOf(app.getString(R.string.altitude)))), 0.01);
        assertEquals("Old town", minsk.get(header.indexOf(app.getString(R.string.comments))));
    }

    @Test
    public void excelSheetHoldsTheSameColumnsWithNumericCoordinates() throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(export("excel", StorageUtil.excelDir, ".xls")))) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based: 2 means rows 0 to 2, the header and both photos.
            assertEquals(2, sheet.getLastRowNum());
            Row header = sheet.getRow(0);
            // Unlike the CSV test, this one fixes positions: name in cell 0, latitude in 2,
            // longitude in 3 and altitude in 4, all coordinates as numeric cells.
            assertEquals(app.getString(R.string.latitude), header.getCell(2).getStringCellValue());
            assertEquals(app.getString(R.string.longitude), header.getCell(3).getStringCellValue());
            // Row 2 is the second photo, so rows keep the order of the items list.
            Row brest = sheet.getRow(2);
            assertEquals("brest.jpg", brest.getCell(0).getStringCellValue());
            assertEquals(52.0976, brest.getCell(2).getNumericCellValue(), 1e-4);
            assertEquals(23.7341, brest.getCell(3).getNumericCellValue(), 1e-4);
            assertEquals(140.25, brest.getCell(4).getNumericCellValue(), 0.01);
        }
    }

    @Test
    public void aSingleItemExportMakesItsFoldersAndPutsLatitudeAndLongitudeUnderTheirHeaders() throws Exception {
        // One exporter serves all three formats, each written under the title "one" in its own
        // folder, which setUp has removed beforehand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareExporter exporter = new ShareExporter(activity);
        exporter.shareItem("csv", items.get(0), "one", () -> Unit.INSTANCE);
        // The second line is the photo's row, and it holds latitude and longitude in columns 2 and
        // 3, the same positions as the Excel sheet.
        List<String> minsk = Arrays.asList(Files.readAllLines(new File(StorageUtil.csvDir, "one.csv").toPath()).get(1).split(","));
        assertEquals(53.9023, Double.parseDouble(minsk.get(2)), 1e-4);
        assertEquals(27.5619, Double.parseDouble(minsk.get(3)), 1e-4);

        exporter.shareItem("excel", items.get(0), "one", () -> Unit.INSTANCE);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(StorageUtil.excelDir, "one.xls")))) {
            Row row = workbook.getSheetAt(0).getRow(1);
            assertEquals(53.9023, row.getCell(2).getNumericCellValue(), 1e-4);
            assertEquals(27.5619, row.getCell(3).getNumericCellValue(), 1e-4);
        }

        exporter.shareItem("kml", items.get(0), "one", () -> Unit.INSTANCE);
        // The KML has one placemark, so the first coordinates element is its tuple. Longitude
        // comes first, and whitespace would separate KML tuples, so the tuple must contain no
        // space.
        String tuple = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(StorageUtil.kmlDir, "one.kml"))
                .getElementsByTagName("coordinates").item(0).getTextContent().trim();
        assertEquals(27.5619, Double.parseDouble(tuple.split(",")[0]), 1e-4);
        assertFalse(tuple, tuple.contains(" "));
    }

    @Test
    public void kmlHoldsAPlacemarkPerPhotoWithLonLatAltTuplesWithoutSpaces() throws Exception {
        Document kml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(export("kml", StorageUtil.kmlDir, ".kml"));
        NodeList placemarks = kml.getElementsByTagName("Placemark");
        // There is one Placemark per item, in list order.
        assertEquals(2, placemarks.getLength());
        Element minsk = (Element) placemarks.item(0);
        assertEquals("minsk.jpg", minsk.getElementsByTagName("name").item(0).getTextContent());
        assertEquals("Old town", minsk.getElementsByTagName("description").item(0).getTextContent());
        String tuple = minsk.getElementsByTagName("coordinates").item(0).getTextContent().trim();
        assertFalse(tuple, tuple.contains(" "));
        // KML orders a tuple as longitude, latitude, altitude: 27.5619, 53.9023, 231.5 for Minsk.
        String[] parts = tuple.split(",");
        assertEquals(27.5619, Double.parseDouble(parts[0]), 1e-4);
        assertEquals(53.9023, Double.parseDouble(parts[1]), 1e-4);
        assertEquals(231.5, Double.parseDouble(parts[2]), 0.01);
        // A photo without a comment gets an empty description.
        assertEquals("", ((Element) placemarks.item(1)).getElementsByTagName("description").item(0).getTextContent());
    }
}
