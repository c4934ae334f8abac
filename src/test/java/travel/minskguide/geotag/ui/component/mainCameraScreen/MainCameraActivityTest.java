/*
 * Drives the camera screen under Robolectric with native graphics. It feeds the screen GPS fixes,
 * accelerometer and magnetometer readings, geocoder answers, clicks and touches, then checks
 * labels, saved files, database rows, started intents and stored settings. Each test begins in
 * setUp, which clears the database and settings singletons, grants every permission, registers
 * both sensors and empties the photo and video folders, and then calls start to build and resume
 * the activity. Helpers such as fix, sensors and tap push input and then drain the main looper, so
 * the screen's callbacks have run before any assertion; await keeps draining while work finishes
 * on other threads.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.SessionType;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.export.AppSettings;
import app.export.SettingsStore;
import app.export.StorageUtil;
import app.startup.PermissionLists;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter.ChooseDataOnScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen as the app starts it (Application and DI graph from the manifest), fed with
 * location fixes through ShadowLocationManager, sensor readings through ShadowSensorManager and
 * frames from the CameraView stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainCameraActivityTest.KnownPlaceGeocoder.class)
public class MainCameraActivityTest {
    /** The platform Geocoder, answering every lookup with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * Static, so the shadowed Geocoder sees whatever list the current test stored here; it
         * starts out as an empty list.
         */
        static List<Address> answer = new ArrayList<>();

        /**
         * Ignores the coordinates and the max count and hands back the same list object, so a test
         * can watch how the screen reads that list.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return answer;
        }
    }

    /**
     * Robolectric's application; permissions are granted on it and the clipboard is read from it.
     */
    private Application app;
    /**
     * Built in setUp before start, so the coordinate, unit, date and frequency choices a test
     * writes are already in place when the screen first reads them.
     */
    private AppSettings appSettings;
    /**
     * Kept so tests can move the screen through pause, stop, restart, resume and destroy after
     * start.
     */
    private ActivityController<MainCameraActivity> controller;
    private MainCameraActivity activity;

    @Before
    public void setUp() {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Without a mounted state, saving to external storage would not behave as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every permission is granted up front, so the screen's first request succeeds; the
        // location test later denies some of them again.
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registering the sensors lets getDefaultSensor return them, which both the screen and the
        // sensors helper rely on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        appSettings = new AppSettings(app);
        // Files left by an earlier test would upset the exact counts in the pictures and videos
        // checks.
        for (String dir : new String[]{StorageUtil.geoTagDir, StorageUtil.videoDir}) {
            // listFiles returns null when the folder does not exist yet, hence the empty-array
            // fallback on the next line.
            File[] old = new File(dir).listFiles(File::isFile);
            for (File f : old == null ? new File[0] : old) f.delete();
        }
    }

    private MainCameraActivity start() {
        // setup runs create, start, resume and makes the window visible, so views have sizes
        // before any click.
        controller = Robolectric.buildActivity(MainCameraActivity.class).setup();
        activity = controller.get();
        // Drains work the screen posted while starting, such as its first label updates.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work finished on other threads. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep plus a looper drain, so it waits about five seconds
        // before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void fix(double lat, double lng) {
        // A GPS fix at 250 m altitude and 5 m accuracy, moving at 10 m/s, with 7 satellites in its
        // extras; 10 m/s times 3.6 gives the 36.0 km/h the speed label must show.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(250);
        l.setAccuracy(5);
        l.setSpeed(10);
        // Wall time and elapsed time both come from the current clock, so every fix is dated now.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        l.setExtras(extras);
        // Delivered only to listeners already registered with the location manager, so this does
        // nothing before the screen has asked for updates.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Runs the location callbacks the screen posted to the main thread.
        idle();
    }

    /** A flat phone whose top points east. */
    private void sensors() {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Gravity along +z with no x or y component gives roll 0 and pitch 0.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0f, 0f, 9.81f}).build());
        // With this field, the cross product of the field (-20, 0, -40) and gravity (0, 0, 9.81)
        // is (0, 196.2, 0), pointing out of the device's top; getRotationMatrix then gives azimuth
        // atan2(1, 0) = 90°, which is east.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[]{-20f, 0f, -40f}).build());
    }

    private File[] pictures() {
        // Only .jpg files are counted; an absent folder yields an empty array rather than null.
        File[] files = new File(StorageUtil.geoTagDir).listFiles((d, n) -> n.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static AlertDialog dialog() {
        // The most recent dialog shown; every dialog this screen opens is assumed to be an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void fixSensorsAndGeocoderDriveTheOverlays() throws Exception {
        // 53.9 becomes 53° and 0.9 × 60 = 54', giving 54' 0.0''; 27.5625 becomes 27°, 0.5625 × 60
        // = 33.75, so 33' and 0.75 × 60 = 45.0''.
        appSettings.setCoordinateFormat("DD° MM' SS''");
        appSettings.setMeasurement("Metric");
        appSettings.setDateFormat("yyyy/MM/dd");
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Praspiekt Niezaliežnasci 1");
        address.setCountryName("Belarus");
        // The lookup returns one address whose first line and country name must reach the two
        // address labels.
        KnownPlaceGeocoder.answer = Collections.singletonList(address);
        start();

        fix(53.9, 27.5625);
        assertEquals("Lat: 53° 54' 0.0'' N", text(activity.mLatLabel));
        assertEquals("Lon: 27° 33' 45.0'' E", text(activity.mLongLabelLand));
        assertEquals("Alt: 250.0 m", text(activity.mAltLabel));
        assertEquals("7", text(activity.tvCountSatellites));
        assertEquals("36.0 km/h", text(activity.tvSpeed));
        // The address arrives after the lookup finishes, so the check waits for the label instead
        // of reading it at once.
        await(() -> text(activity.tvAddress).length() > 0);
        assertEquals("Praspiekt Niezaliežnasci 1", text(activity.tvAddress_land));
        assertEquals("Belarus", text(activity.tvCountry));

        sensors();
        // Only the leading "E " is fixed; the rest of the compass text is printed in the failure
        // message.
        assertTrue(text(activity.tvCompas), text(activity.tvCompas).startsWith("E "));
        assertEquals("Roll 0°", text(activity.tvLeftSensor));
        assertEquals("Pitch 0°", text(activity.tvRightSensor_land));

        // One simulated second lets the clock tick at least once, so the time label holds a
        // formatted time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(activity.tvTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        // The date is formatted with the pattern stored above, so both sides use the same
        // yyyy/MM/dd layout.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(activity.tvDate));
    }

    @Test
    public void dataOnScreenHidesTheGroupsOnResume() {
        start();
        // The icon opens the data-on-screen chooser; the started intent is then used to build that
        // screen for real.
        activity.ivIcons.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseDataOnScreenActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the two checkboxes changes the stored choices that the camera screen reads
        // back.
        ChooseDataOnScreenActivity choose = Robolectric.buildActivity(ChooseDataOnScreenActivity.class, next).setup().get();
        ((CheckBox) choose.findViewById(travel.minskguide.geotag.R.id.cbSpeed)).performClick();
        ((CheckBox) choose.findViewById(travel.minskguide.geotag.R.id.cbAddress)).performClick();

        // The groups are hidden only when the screen resumes, so the pause and resume are required
        // for the checks below.
        controller.pause().resume();
        // The speed and address groups follow the unchecked boxes; the compass and latitude
        // groups, untouched, stay visible.
        assertEquals(View.GONE, activity.llSpeed.getVisibility());
        assertEquals(View.GONE, activity.tvCountry_land.getVisibility());
        assertEquals(View.VISIBLE, activity.llCompas.getVisibility());
        assertEquals(View.VISIBLE, activity.mLatLabel.getVisibility());
    }

    @Test
    public void shutterAndVolumeKeyTakePhotosWithTheirMetadata() throws Exception {
        // With the GPS stamp default on, a capture also opens the stamp screen, which is checked
        // below by class and request code.
        appSettings.setGpsStampDefault(true);
        start();
        fix(53.9, 27.5625);
        sensors();
        // Rows already in the table are counted first, so the check is relative and still holds
        // when the database is not empty.
        int rows = activity.mediaDao.loadAll().size();

        activity.mCaptureButton.performClick();
        idle();
        assertEquals(1, pictures().length);
        // Default naming is IMG_ plus an eight-digit date, an underscore, six digits, and .jpg.
        assertTrue(pictures()[0].getName(), pictures()[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        List<MediaTableItem> items = activity.mediaDao.loadAll();
        assertEquals(rows + 1, items.size());
        // Given only the saved file's path and name, the item must still answer every check below.
        MediaTableItem item = new MediaTableItem();
        item.setFilePath(pictures()[0].getAbsolutePath());
        item.setFileName(pictures()[0].getName());
        assertEquals(53.9, item.getLocation().latitude, 1e-4);
        assertEquals(27.5625, item.getLocation().longitude, 1e-4);
        assertEquals(250.0, item.getLatitude(), 1e-3);
        assertEquals(7, item.getExifOrientation());
        assertEquals(90f, item.getAperture(), 1f);
        // The camera make is expected to be the upper-cased manufacturer, a space, then the model.
        assertEquals(android.os.Build.MANUFACTURER.toUpperCase() + " " + android.os.Build.MODEL, item.getCameraMake());
        ShadowActivity.IntentForResult stamp = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeoStampActivity.class.getName(), stamp.intent.getComponent().getClassName());
        // The stamp screen is started for a result under request code 508.
        assertEquals(508, stamp.requestCode);
        // The thumbnail appears once the saved photo has been handled off the main thread.
        await(() -> activity.last_image.getVisibility() == View.VISIBLE);

        SettingsStore.getInstance(app).setShootMode("yyyyMMdd_NN");
        // onKeyDown must return true, meaning the screen consumed the key, and the volume key
        // takes a second photo under the other shooting mode.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        idle();
        assertEquals(2, pictures().length);
    }

    @Test
    public void longPressSwitchesToVideoAndTheShutterRecords() throws Exception {
        start();
        fix(53.9, 27.5625);
        // A long press switches the session to video and shows the duration label before any
        // recording starts.
        activity.mCaptureButton.performLongClick();
        assertEquals(SessionType.VIDEO, activity.camera.getSessionType());
        assertEquals(View.VISIBLE, activity.tvVideoDuration.getVisibility());

        activity.mCaptureButton.performClick();
        // The first click starts recording; waiting for 00:01 proves the timer counts whole
        // seconds.
        await(() -> text(activity.tvVideoDuration).equals("00:01"));
        activity.mCaptureButton.performClick();
        idle();

        File[] videos = new File(StorageUtil.videoDir).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // A text file beside the video, sharing its name with .txt in place of .mp4, must hold the
        // latitude and longitude separated by one space.
        String sidecar = new String(Files.readAllBytes(new File(videos[0].getPath().replace(".mp4", ".txt")).toPath()));
        assertEquals("53.9 27.5625", sidecar);
        List<MediaTableItem> items = activity.mediaDao.loadAll();
        // The newest row is taken as the video's row and must be flagged as a video.
        assertTrue(items.get(items.size() - 1).isVideo());
        assertEquals(View.VISIBLE, activity.ivVideo.getVisibility());
    }

    @Test
    public void aPhotosRowIsStoredWithItsNote() {
        start();
        activity.mCaptureButton.performClick();
        idle();
        // Called before loadAll, so the comment checked is the one loadAll returns afterwards.
        activity.mediaDao.detachAll();
        List<MediaTableItem> rows = activity.mediaDao.loadAll();
        // The note must be stored as the empty string, not null.
        assertEquals("", ReflectionHelpers.getField(rows.get(rows.size() - 1), "comment"));
    }

    @Test
    public void theClockAndARecordingsTimerStopWithTheScreen() throws Exception {
        start();
        activity.mCaptureButton.performLongClick();
        activity.mCaptureButton.performClick();
        await(() -> text(activity.tvVideoDuration).equals("00:01"));
        // Destroying the screen must stop both the clock and the recording timer.
        controller.pause().stop().destroy();
        // The time label is blanked so that any later tick would show up as new text.
        activity.tvTime.setText("");
        int seconds = ReflectionHelpers.getField(activity, "recordingSeconds");
        // A real sleep covers timers on other threads, and the looper idle covers ones posted to
        // the main thread.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(activity.tvTime));
        // The seconds counter must not have moved after destroy.
        assertEquals(seconds, (int) ReflectionHelpers.getField(activity, "recordingSeconds"));
    }

    @Test
    public void theRecordingTimeIsRightInAHalfHourZone() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A zone offset by five and a half hours from UTC; any zone offset leaking into the
        // elapsed time would push its minutes away from 00.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            start();
            activity.mCaptureButton.performLongClick();
            activity.mCaptureButton.performClick();
            // Waits on the seconds alone, then requires the full text, so a wrong minutes part
            // fails the equality check instead of the wait.
            await(() -> text(activity.tvVideoDuration).endsWith(":01"));
            assertEquals("00:01", text(activity.tvVideoDuration));
            activity.mCaptureButton.performClick();
        } finally {
            // Restored in finally so that later tests run in the original zone even when an
            // assertion fails.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void flashCyclesAndTheSelfieButtonTurnsTheCamera() throws Exception {
        start();
        // Each click moves to the next mode: OFF, then ON, then AUTO, and the last mode is written
        // to the settings store.
        activity.ivFlash.performClick();
        assertEquals(Flash.OFF, activity.camera.getFlash());
        activity.ivFlash.performClick();
        assertEquals(Flash.ON, activity.camera.getFlash());
        activity.ivFlash.performClick();
        assertEquals(Flash.AUTO, activity.camera.getFlash());
        assertEquals("AUTO", SettingsStore.getInstance(app).getFlashMode());

        // After switching cameras the frame is expected to be red-dominated: at pixel (2, 2) the
        // red channel must exceed the blue.
        activity.ivSelfie.performClick();
        activity.mCaptureButton.performClick();
        idle();
        byte[] jpeg = Files.readAllBytes(pictures()[0].toPath());
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int pixel = frame.getPixel(2, 2);
        assertTrue(Integer.toHexString(pixel), ((pixel >> 16) & 0xff) > (pixel & 0xff));
    }

    @Test
    public void landscapeToggleAndDoubleTapMoveThePanels() {
        start();
        activity.ivOrientation.performClick();
        // Two simulated seconds let the panel animations finish before their translations are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // In landscape the landscape bars sit at zero offset while the portrait app bar is moved
        // up, off its place.
        assertEquals(0f, activity.appBar_land.getTranslationY(), 0f);
        assertEquals(0f, activity.bottom_panel_cam_land.getTranslationX(), 0f);
        assertTrue(activity.appBar.getTranslationY() < 0);

        activity.ivOrientation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, activity.appBar.getTranslationY(), 0f);

        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at (50, 50), each lasting 50 ms, make a double tap, which hides
        // both portrait panels.
        for (long at : new long[]{0, 100}) {
            activity.vHideAll.dispatchTouchEvent(MotionEvent.obtain(t + at, t + at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            activity.vHideAll.dispatchTouchEvent(MotionEvent.obtain(t + at, t + at + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.appBar.getTranslationY() < 0);
        assertTrue(activity.bottom_panel_cam.getTranslationY() > 0);
    }

    /** A finger on the middle of the view, given to the window as the screen gets it. */
    private void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates: its window offset plus half its width and
        // half its height.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Dispatching to the decor view makes the window's own hit-testing pick the target, so a
        // covered or off-screen shutter would not receive the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theShutterStaysOnScreenInBothLayouts() {
        // This mode names files differently, so the two quick shots do not collide on one name and
        // both are counted.
        SettingsStore.getInstance(app).setShootMode("yyyyMMdd_NN");
        start();
        activity.ivOrientation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The shutter must be at least partly inside the visible area in landscape.
        assertTrue(activity.mCaptureButton.getGlobalVisibleRect(new Rect()));
        tap(activity.mCaptureButton);
        assertEquals(1, pictures().length);

        activity.ivOrientation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(activity.mCaptureButton);
        assertEquals(2, pictures().length);
    }

    @Test
    public void settingsDialogStoresAndAppliesEachChoice() throws Exception {
        start();
        SettingsStore settings = SettingsStore.getInstance(app);
        activity.ivSettings.performClick();
        AlertDialog main = dialog();

        // Settings rows and options are found by their raw resource ids; each click opens a
        // sub-dialog that dialog() then returns.
        main.findViewById(2131362500).performClick();
        AlertDialog sizes = dialog();
        ListView list = sizes.getListView();
        // The first entry in the size list is expected to give 640 × 480.
        list.getAdapter().getView(0, null, list).performClick();
        sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(640, settings.getPictureWidth());
        assertEquals(480, settings.getPictureHeight());

        main.findViewById(2131362499).performClick();
        AlertDialog ratios = dialog();
        // The second ratio entry is expected to set an aspect X of 16.
        ratios.getListView().getAdapter().getView(1, null, ratios.getListView()).performClick();
        ratios.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(16, settings.getAspectX());

        main.findViewById(2131362493).performClick();
        dialog().findViewById(2131362494).performClick();
        assertTrue(settings.isFocusMarkerDisabled());
        main.findViewById(2131362509).performClick();
        dialog().findViewById(2131362503).performClick();
        assertEquals("yyyyMMdd_NN", settings.getShootMode());
        main.findViewById(2131362511).performClick();
        AlertDialog videos = dialog();
        // The fifth video entry is expected to store MAX_720P.
        videos.getListView().getAdapter().getView(4, null, videos.getListView()).performClick();
        videos.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("MAX_720P", settings.getVideoQuality());
        main.findViewById(2131362491).performClick();
        dialog().findViewById(2131362503).performClick();
        // The stored scroll mode must equal the text of that string resource.
        assertEquals(activity.getString(2131886415), settings.getScrollMode());

        activity.mCaptureButton.performClick();
        idle();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(pictures()[0].toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        // The saved photo keeps the 640 width, and its height of 360 equals 640 × 9 / 16 under the
        // ratio chosen above.
        assertEquals(640, bounds.outWidth);
        assertEquals(360, bounds.outHeight);
        // The shoot mode chosen in the dialog gives an underscore followed by any run of digits.
        assertTrue(pictures()[0].getName().matches("IMG_\\d{8}_\\d+\\.jpg"));
    }

    @Test
    public void infoDialogCopiesCoordinatesAndShareText() {
        start();
        fix(53.9, 27.5625);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.ivShare.performClick();
        // The first option copies the coordinates as two labelled lines.
        dialog().findViewById(2131362504).performClick();
        assertEquals("Latitude : 53.9\nLongitude : 27.5625", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.ivShare.performClick();
        dialog().findViewById(2131362505).performClick();
        String shared = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The share text gives both coordinates to six decimals, then an azimuth line.
        assertTrue(shared, shared.startsWith("53.900000; 27.562500\nAz "));
        assertTrue(shared, shared.endsWith("\nLite version"));

        // Only a purchase replaces the "Lite version" watermark.
        PremiumHelper.z.a().setPurchasedForTests(true);
        // After the purchase flag is set, the share text ends with the app's name instead.
        activity.ivShare.performClick();
        dialog().findViewById(2131362505).performClick();
        shared = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(shared, shared.endsWith("\n" + app.getString(travel.minskguide.geotag.R.string.app_name)));
    }

    @Test
    public void thumbnailOpensImageModeOnTheNewestItem() {
        start();
        // The first photo uses default naming; the second, after the mode change, uses the other
        // one.
        activity.mCaptureButton.performClick();
        idle();
        SettingsStore.getInstance(app).setShootMode("yyyyMMdd_NN");
        activity.mCaptureButton.performClick();
        idle();
        activity.last_image.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageModeActivity.class.getName(), next.getComponent().getClassName());
        // Only one item is handed to image mode, and its thirteen-digit name marks it as the
        // second, newest photo.
        List<MediaTableItem> shown = next.getParcelableArrayListExtra("IMAGES");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getFileName(), shown.get(0).getFileName().matches("IMG_\\d{8}_\\d{13}\\.jpg"));
    }

    /** Answers Android's permission screen that the screen opened last. */
    private void answerPermissions(int[] results) {
        // The permission request is taken to be the latest activity started for a result.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Answers with RESULT_OK and echoes the requested names next to the results, in the extras
        // the platform's permission screen returns.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(names, asked.intent.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    @Test
    public void locationUpdatesStartOnceThePermissionsAreGrantedAtTheSetFrequency() {
        // Location permissions are withdrawn before start, so the screen must not register any
        // location updates at first.
        shadowOf(app).denyPermissions(PermissionLists.getLocationPermissions());
        // "Very rarely" is expected to give a 15000 ms GPS interval, with network updates every
        // 2000 ms.
        appSettings.setSatellitesConnection("Very rarely");
        start();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Android's answer to the base screen's request keeps location denied ...
        int[] first = new int[PermissionLists.getAllPermissions().length];
        // The chained assignment marks the last two results as denied; every other entry stays 0,
        // which is PERMISSION_GRANTED.
        first[first.length - 1] = first[first.length - 2] = PackageManager.PERMISSION_DENIED;
        answerPermissions(first);
        assertTrue(shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // ... so the camera asks again through its requester, and this time location is granted.
        shadowOf(app).grantPermissions(PermissionLists.getLocationPermissions());
        // An array of zeros grants every permission this time.
        answerPermissions(new int[first.length]);
        assertEquals(15000, shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        assertEquals(2000, shadowOf(lm).getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).get(0).getIntervalMillis());
    }

    @Test
    public void locationUpdatesRunAgainAfterTheGalleryAtTheFrequencySetMeanwhile() {
        appSettings.setCoordinateFormat("DD° MM' SS''");
        // The frequency is "Often" at start and changed to "Rarely" while the gallery is open; the
        // camera must use the later value, a 7000 ms GPS interval.
        appSettings.setSatellitesConnection("Often");
        start();
        fix(53.9, 27.5625);
        assertEquals("Lat: 53° 54' 0.0'' N", text(activity.mLatLabel));
        // Opens the gallery through the options menu; the test itself then plays both screens'
        // lifecycles.
        shadowOf(activity).clickMenuItem(travel.minskguide.geotag.R.id.action_base_gallery);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The camera pauses and stops before the gallery starts, as in a real switch between
        // screens.
        controller.pause().stop();
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup();
        appSettings.setSatellitesConnection("Rarely");
        gallery.get().onBackPressed();
        assertTrue(gallery.get().isFinishing());
        gallery.pause().stop();
        // Restart and resume is where the screen re-registers for location updates.
        controller.restart().resume();

        fix(54.5, 28.0);
        // 54.5 gives 54° and 0.5 × 60 = 30', so the label must show the new fix.
        assertEquals("Lat: 54° 30' 0.0'' N", text(activity.mLatLabel));
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(7000, shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
    }

    @Test
    public void backLeavesTheScreen() {
        start();
        activity.onBackPressed();
        // Back finishes the screen rather than returning to a panel or dialog within it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyGeocoderAnswerLeavesTheAddressAlone() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // The screen reads the lookup's answer on the main thread once the lookup is done.
        KnownPlaceGeocoder.answer = new ArrayList<Address>() {
            // The flag flips when the screen tests the answer for emptiness, showing that the
            // lookup's result was read.
            @Override
            public boolean isEmpty() {
                answered.set(true);
                return super.isEmpty();
            }
        };
        start();
        fix(53.9, 27.5625);
        // Waits for the answer to be read before checking the label.
        await(answered::get);
        // With an empty answer the address label keeps its empty text.
        assertEquals("", text(activity.tvAddress));
    }
}
