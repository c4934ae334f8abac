/*
 * Robolectric tests open ImagesOnMapActivity with an intent from newIntent, wait for the map and
 * its markers, and act on markers and dialogs through MapInput. setUp resets a static database
 * holder, grants every permission, enables GPS and writes three DCIM photos: minsk and brest get a
 * location, plain gets none. open polls the main looper until the expected number of markers
 * appears. drag confirms or declines the change-location dialog, and the tests read positions back
 * from EXIF, from a text file beside a video or from the camera.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapInput;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

import app.startup.PermissionLists;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;

/** The map screen as the gallery starts it, on geotagged JPEGs written to DCIM and fixes the test supplies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesOnMapActivityTest {
    /**
     * Fixed places for the photos; near compares against them with a tolerance of 1e-4 degrees,
     * about 11 m of latitude.
     */
    private static final LatLng MINSK = new LatLng(53.9023, 27.5619);
    private static final LatLng BREST = new LatLng(52.0976, 23.7341);

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Set in setUp in the order minsk, plain, brest, so their media ids are 1, 2 and 3.
     */
    private MediaTableItem minsk, plain, brest;
    private GoogleMap map;
    private ImagesOnMapActivity activity;
    /**
     * Gives each item a distinct media id.
     */
    private long nextId = 1;

    @Before
    public void setUp() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        minsk = photo("minsk.jpg", MINSK);
        plain = photo("plain.jpg", null);
        brest = photo("brest.jpg", BREST);
    }

    /**
     * Writes a 64x48 solid-colour JPEG so there is a real image to thumbnail; the location is set
     * on the item only when at is given, so plain.jpg has no marker.
     */
    private MediaTableItem photo(String name, LatLng at) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GeoTag");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaTableItem item = AppDatabaseHolder.fromFile(file);
        item.setMediaId(nextId++);
        if (at != null) {
            item.setLocation(at);
        }
        return item;
    }

    /** Opens the screen with the items, as the gallery does, and waits for the markers. */
    private void open(int markers, MediaTableItem... items) throws InterruptedException {
        Intent intent = ImagesOnMapActivity.newIntent(app, new ArrayList<>(Arrays.asList(items)));
        activity = Robolectric.buildActivity(ImagesOnMapActivity.class, intent).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(googleMap -> map = googleMap);
        // At most 250 rounds of idle plus a 20 ms sleep, about five seconds; the sleeps let work
        // off the main looper finish. The loop stops as soon as the count is reached.
        for (int i = 0; i < 250 && (map == null || MapInput.markers(map).size() < markers); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(map);
        assertEquals(markers, MapInput.markers(map).size());
    }

    /**
     * Returns the marker within 1e-4 degrees of at, failing the test when there is none.
     */
    private Marker markerAt(LatLng at) {
        for (Marker marker : MapInput.markers(map)) {
            if (near(at, marker.getPosition())) return marker;
        }
        throw new AssertionError("no marker at " + at);
    }

    private static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
    }

    private static LatLng exifPosition(MediaTableItem item) throws Exception {
        double[] latLong = new ExifInterface(item.getFilePath()).getLatLong();
        return new LatLng(latLong[0], latLong[1]);
    }

    /**
     * After the drag, the dialog's title must be the change-location one before the given button
     * is pressed; idle then applies the result.
     */
    private void drag(Marker marker, LatLng to, int button) {
        MapInput.dragMarker(map, marker, to);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_change_location), shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void geotaggedPhotosBecomeThumbnailMarkersAndATapOpensImageModeOnThatPhoto() throws Exception {
        // Three items but two markers, because plain has no location; tapping brest opens image
        // mode at position 2, its index in the list of three passed on.
        open(2, minsk, plain, brest);
        Marker marker = markerAt(BREST);
        markerAt(MINSK);
        assertNotNull(MapInput.icon(marker));

        MapInput.clickMarker(map, marker);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("POSITION", -1));
        assertEquals(3, next.getParcelableArrayListExtra("IMAGES").size());
    }

    @Test
    public void draggingAndConfirmingWritesTheNewPlaceIntoThePhoto() throws Exception {
        open(2, minsk, plain, brest);
        drag(markerAt(MINSK), BREST, AlertDialog.BUTTON_POSITIVE);

        assertTrue(near(BREST, exifPosition(minsk)));
        // Confirming also moves the camera onto the new place.
        assertTrue(near(BREST, map.getCameraPosition().target));
    }

    @Test
    public void aDraggedVideoKeepsItsPlaceInTheSidecarAndDecliningPutsAPhotoBack() throws Exception {
        // An empty .mp4 beside the photos, marked as a video; its new place goes to a .txt file of
        // the same base name, holding latitude and longitude separated by a space.
        File clip = new File(new File(minsk.getFilePath()).getParentFile(), "clip.mp4");
        clip.createNewFile();
        MediaTableItem video = AppDatabaseHolder.fromFile(clip);
        video.setMediaId(nextId++);
        video.setVideo(true);
        video.setLocation(BREST);
        open(2, minsk, video);

        LatLng vitebsk = new LatLng(55.1904, 30.2049);
        drag(markerAt(BREST), vitebsk, AlertDialog.BUTTON_POSITIVE);
        try (BufferedReader reader = new BufferedReader(new FileReader(clip.getPath().replace(".mp4", ".txt")))) {
            String[] place = reader.readLine().split(" ");
            assertTrue(near(vitebsk, new LatLng(Double.parseDouble(place[0]), Double.parseDouble(place[1]))));
        }

        Marker photoMarker = markerAt(MINSK);
        // Declining puts the marker back at minsk and leaves the photo's EXIF as it was.
        drag(photoMarker, new LatLng(40.0, 20.0), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(near(MINSK, photoMarker.getPosition()));
        assertTrue(near(MINSK, exifPosition(minsk)));
    }

    @Test
    public void theLayersButtonSwitchesNormalHybridAndTerrain() throws Exception {
        open(2, minsk, brest);
        int[] types = {GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL};
        // Dialog rows 1, 2 and 0 give hybrid, terrain and normal, so each pass of the loop picks
        // the next type.
        int[] rows = {1, 2, 0};
        for (int i = 0; i < types.length; i++) {
            activity.findViewById(R.id.ivLayers).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(3, menu.getListView().getAdapter().getCount());
            shadowOf(menu).clickOnItem(rows[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[i], MapInput.mapType(map));
        }
    }

    @Test
    public void withLocationPermissionTheMapShowsMyLocationAndCentresOnTheFirstFix() throws Exception {
        open(2, minsk, brest);
        assertTrue(MapInput.myLocationEnabled(map));

        // The first fix centres the camera; the second fix does not move it.
        shadowOf(locationManager).simulateLocation(fix(50.4501, 30.5234));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(near(new LatLng(50.4501, 30.5234), map.getCameraPosition().target));

        shadowOf(locationManager).simulateLocation(fix(41.0, 29.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(near(new LatLng(50.4501, 30.5234), map.getCameraPosition().target));
    }

    /**
     * A GPS fix with 5 m accuracy stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void withoutLocationPermissionThePhotosAreStillMarkedButMyLocationStaysOff() throws Exception {
        // Location permissions are denied after setUp granted all, so markers still appear while
        // my-location stays off.
        shadowOf(app).denyPermissions(PermissionLists.getLocationPermissions());
        open(2, minsk, brest);
        markerAt(MINSK);
        markerAt(BREST);
        assertFalse(MapInput.myLocationEnabled(map));
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(PermissionLists.getLocationPermissions()[0]));
    }
}
