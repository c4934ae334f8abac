/*
 * Drives the geo stamp screen under Robolectric on a 1600 x 1200 green JPEG in DCIM whose item
 * carries a position and the value the stamp shows as azimuth. Tests open it the way the camera
 * does through newIntent, as a preview from the app settings list, or with the intent the camera
 * starts after recording a video. Settings written through LicenseInfo and AppSettings before
 * opening decide which stamp lines show, and the seek bars resize and fade the stamp. Saving is
 * checked by comparing the geo tag folder's file names before and after, then decoding the new
 * image and comparing pixels under the stamp and away from it.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.maps.model.LatLng;

import app.export.AppSettings;
import app.export.LicenseInfo;
import app.export.StorageUtil;
import app.startup.PermissionLists;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.GeoStampSettingsActivity;
import travel.minskguide.geotag.ui.component.appSettings.AppSettingsActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;

/**
 * The geo stamp screen as the camera (after a photo or a video) and the app settings (preview) open
 * it, on a JPEG written here with a position and an azimuth in its EXIF. A 1080 x 1920 pixel screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GeoStampActivityTest {
    private Application app;
    /**
     * Rewritten in setUp before each test, under the same name.
     */
    private File photo;
    /**
     * Built from photo in setUp; fromCamera passes it to the stamp screen.
     */
    private MediaTableItem media;

    @Before
    public void setUp() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Grants every permission in the app's list so no screen stops at a request.
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        // Reports external storage as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        photo = new File(dir, "IMG_trip.jpg");
        // One even colour over the whole photo, so a stamp drawn on it shifts the green channel
        // clearly, which saveStampedOver measures.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 170, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // as the camera stores a photo: a row from the file, position and azimuth into its EXIF
        media = AppDatabaseHolder.fromFile(photo);
        // The coordinates line must contain 53.9 and 27.566 from this position.
        media.setLocation(new LatLng(53.9, 27.5667));
        // The stamp shows this value as its azimuth, ending in 95°.
        media.setAperture(95f);
    }

    private static void idle() {
        // Runs the main looper tasks due within the next 500 ms of fake time, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ActivityController<GeoStampActivity> fromCamera() {
        // With these arguments the screen shows its save button, unlike the settings preview,
        // which hides it.
        ActivityController<GeoStampActivity> controller =
                Robolectric.buildActivity(GeoStampActivity.class, GeoStampActivity.newIntent(app, media, true, false)).setup();
        idle();
        return controller;
    }

    private Set<String> savedStamps() {
        // list returns null when the folder does not exist yet, which counts as no saved stamps.
        String[] names = new File(StorageUtil.geoTagDir).list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void afterAPhotoTheStampShowsItsMetadataAsTheSettingsSay() {
        // Hides the time line and sets the comment line before the screen reads them.
        LicenseInfo stamp = new LicenseInfo(app);
        stamp.setTimeEnabled(false);
        stamp.setComment("Old town");
        new AppSettings(app).setDateFormat("MM-dd-yyyy");

        GeoStampActivity activity = fromCamera().get();

        // The screen shows the photo at its full width of 1600 px.
        assertEquals(1600, ((android.graphics.drawable.BitmapDrawable) activity.ivImage.getDrawable()).getBitmap().getWidth());
        String coordinates = activity.tvCoordinates.getText().toString();
        assertTrue(coordinates, coordinates.contains("53.9") && coordinates.contains("27.566"));
        assertTrue(activity.tvAzimuth.getText().toString().endsWith("95°"));
        // The date line is the item's last modified date in the chosen MM-dd-yyyy format.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(media.getLastModifiedDate()), activity.tvDate.getText().toString());
        assertEquals("Old town", activity.tvComment.getText().toString());
        // Time turned off hides only the time line; address and save stay visible.
        assertEquals(View.GONE, activity.tvTime.getVisibility());
        assertEquals(View.VISIBLE, activity.tvAddress.getVisibility());
        assertEquals(View.VISIBLE, activity.ivSave.getVisibility());
    }

    @Test
    public void theSettingsRowOpensAPreviewWithoutAPhoto() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        idle();
        android.widget.ListView list = settings.findViewById(R.id.list_settings);
        // Row 7 of the settings list opens the stamp preview.
        list.getChildAt(7).performClick();
        Intent preview = shadowOf(settings).getNextStartedActivity();

        GeoStampActivity activity = Robolectric.buildActivity(GeoStampActivity.class, preview).setup().get();

        // The preview has no photo to save, so no save button, and shows the sample address text.
        assertEquals(View.GONE, activity.ivSave.getVisibility());
        assertEquals(app.getString(R.string.stamp_address_sample), activity.tvAddress.getText().toString());
        assertEquals(View.VISIBLE, activity.tvCoordinates.getVisibility());
    }

    @Test
    public void theBarsResizeAndFadeTheStampAndKeepTheirValuesOverResumes() {
        ActivityController<GeoStampActivity> controller = fromCamera();
        GeoStampActivity activity = controller.get();
        SeekBar scale = activity.findViewById(R.id.seek_scale);
        SeekBar transparency = activity.findViewById(R.id.seek_transparency);

        // On the 1080 px wide screen the qualifiers give, scale 30 is expected to make the stamp
        // 702 px wide, and transparency 35 an alpha of 0.35.
        scale.setProgress(30);
        transparency.setProgress(35);
        idle();
        assertEquals(702, activity.stampContainer.getWidth());
        assertEquals(0.35f, activity.stampBackground.getAlpha(), 1e-6);

        // Three pause and resume rounds: the bars must keep their progress and the stamp its size
        // and alpha.
        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
            idle();
        }
        assertEquals(30, scale.getProgress());
        assertEquals(35, transparency.getProgress());
        assertEquals(702, activity.stampContainer.getWidth());
        assertEquals(0.35f, activity.stampBackground.getAlpha(), 1e-6);
    }

    @Test
    public void theSettingsButtonSavesTheLinesAndTheStampFollowsOnReturn() {
        GeoStampActivity activity = fromCamera().get();
        activity.ivSettings.performClick();
        // The settings button must start the stamp settings screen for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeoStampSettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        // left by its close icon: the edits are dropped
        GeoStampSettingsActivity closed = Robolectric.buildActivity(GeoStampSettingsActivity.class, request.intent).setup().get();
        ((Switch) closed.findViewById(R.id.sw_address)).setChecked(false);
        // Read back through a new LicenseInfo, the address line is still on.
        shadowOf(closed).clickMenuItem(android.R.id.home);
        assertTrue(new LicenseInfo(app).isAddressEnabled());

        // A second settings screen from the same request, this time saved with coordinates off and
        // a new comment.
        GeoStampSettingsActivity screen = Robolectric.buildActivity(GeoStampSettingsActivity.class, request.intent).setup().get();
        ((Switch) screen.findViewById(R.id.sw_coordinates)).setChecked(false);
        ((EditText) screen.findViewById(R.id.edtComment)).setText("Minsk walk");
        shadowOf(screen).clickMenuItem(R.id.save);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The result carries no data, so on return the stamp has to take the lines from the stored
        // settings.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.tvCoordinates.getVisibility());
        assertEquals("Minsk walk", activity.tvComment.getText().toString());
        // The address switch turned off on the closed screen left no trace.
        assertEquals(View.VISIBLE, activity.tvAddress.getVisibility());
    }

    /**
     * Save on a screen showing this picture writes one new image of its size, the stamp drawn over
     * it and the rest unchanged, with its media row.
     */
    private File saveStampedOver(GeoStampActivity activity, Bitmap source) {
        // Names present before the save, so the new file is the one added.
        Set<String> before = savedStamps();
        // where the stamp lies, in the picture's pixels
        float scale = (float) source.getWidth() / activity.ivImage.getWidth();
        // A point 12 px into the coordinates line and halfway down to its bottom, then scaled:
        // with scale 2, container left 0 and top 100, line left 10 and line bottom 40, x = (0 + 10
        // + 12) * 2 = 44 and y = (100 + 20) * 2 = 240.
        int x = Math.round((activity.stampContainer.getLeft() + activity.tvCoordinates.getLeft() + 12) * scale);
        int y = Math.round((activity.stampContainer.getTop() + activity.tvCoordinates.getBottom() / 2f) * scale);
        activity.ivSave.performClick();
        idle();
        // Saving finishes the screen.
        assertTrue(activity.isFinishing());

        Set<String> after = savedStamps();
        after.removeAll(before);
        // Exactly one new file in the geo tag folder.
        assertEquals(1, after.size());
        File saved = new File(StorageUtil.geoTagDir, after.iterator().next());
        Bitmap stamped = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Same size as the source: the stamp is drawn over the full picture, not over a
        // screen-sized copy.
        assertEquals(source.getWidth(), stamped.getWidth());
        assertEquals(source.getHeight(), stamped.getHeight());
        // Under the stamp the green channel moves by more than 40 from the source.
        assertTrue(Math.abs(Color.green(stamped.getPixel(x, y)) - Color.green(source.getPixel(x, y))) > 40);
        // A point at the middle of the top twelfth, away from the stamp, must stay within 12 of
        // the source's green, allowing for JPEG loss; for 1600 x 1200 that is pixel (800, 100).
        int w = source.getWidth() / 2, h = source.getHeight() / 12;
        assertTrue(Math.abs(Color.green(stamped.getPixel(w, h)) - Color.green(source.getPixel(w, h))) < 12);
        boolean row = false;
        // The saved file must also have a row in the media table, matched by absolute path.
        for (MediaTableItem item : activity.mediaTableItemDao.loadAll()) {
            row |= saved.getAbsolutePath().equals(item.getFilePath());
        }
        assertTrue(row);
        return saved;
    }

    @Test
    public void saveWritesTheStampedPhotoWithItsRowAndCloseWritesNothing() {
        Set<String> before = savedStamps();
        GeoStampActivity closed = fromCamera().get();
        // Close finishes without writing: the folder's names are as before.
        closed.ivClose.performClick();
        assertTrue(closed.isFinishing());
        assertEquals(before, savedStamps());

        File saved = saveStampedOver(fromCamera().get(), BitmapFactory.decodeFile(photo.getAbsolutePath()));
        // The stamped image is a new file; the original photo is not overwritten.
        assertFalse(saved.getAbsolutePath().equals(photo.getAbsolutePath()));
    }

    @Test
    public void afterAVideoSaveStampsItsFrameAndWithoutAFrameWritesNothing() {
        // With this setting on, the camera below is expected to start the stamp screen after
        // recording.
        new AppSettings(app).setGpsStampDefault(true);
        MainCameraActivity camera = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        idle();
        View shutter = camera.findViewById(R.id.btnCapture);
        // A long press and two taps on the shutter; the test expects them to leave a recorded .mp4
        // and a stamp screen started for a result.
        shutter.performLongClick();
        shutter.performClick();
        shutter.performClick();
        idle();
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The item the camera passed under EXTRA_MEDIA is the recorded video.
        MediaTableItem video = request.getParcelableExtra(GeoStampActivity.EXTRA_MEDIA);
        assertTrue(video.getFilePath().endsWith(".mp4"));
        Set<String> before = savedStamps();

        // no frame the platform can read
        GeoStampActivity frameless = Robolectric.buildActivity(GeoStampActivity.class, request).setup().get();
        // No frame is registered for this path yet, so save must fail with the error toast, keep
        // the screen open and write nothing.
        frameless.ivSave.performClick();
        assertFalse(frameless.isFinishing());
        assertEquals(app.getString(R.string.stamp_save_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, savedStamps());

        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 170, 60));
        // Registers this 1280 x 720 green frame at time 0 for the video's path, so a new screen
        // built on the same request finds a frame to stamp.
        ShadowMediaMetadataRetriever.addFrame(video.getFilePath(), 0, frame);
        GeoStampActivity activity = Robolectric.buildActivity(GeoStampActivity.class, request).setup().get();
        idle();
        // The same checks as for a photo, against the frame's size and pixels.
        saveStampedOver(activity, frame);
    }
}
