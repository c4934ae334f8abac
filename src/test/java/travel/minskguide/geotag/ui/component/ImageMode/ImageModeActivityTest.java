/*
 * Drives the image mode screen under Robolectric with three solid-colour JPEGs written to the
 * public Pictures folder, and follows each screen it starts. Each test builds the activity from an
 * intent over a list of items made from the files, then idles the main looper so posted work runs.
 * It clicks menu items or views, reads the next started intent, checks its target class and the
 * item it carries, and builds that screen with start. Results go back through receiveResult, and
 * the files' EXIF is read back to see what was written.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapInput;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.component.ImageMode.commentScreen.AddCommentActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fragments.FragmentImage;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenImageActivity;
import travel.minskguide.geotag.ui.component.ImageMode.fullScreen.FullScreenVideoActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.pdfReport.GeneratePdfWrapperActivity;

/** Image mode and the screens it starts, on photos and a video written to the Pictures folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageModeActivityTest {
    /**
     * Shared by the helpers: the intents and the permission grant both use this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated before every test by writePhotos, so each test starts from the same three files.
     */
    private File a, b, c;

    @Before
    public void writePhotos() throws Exception {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        // Grants every permission the manifest requests, read from the package info, so no screen
        // stops at a permission request.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The same names each time, so each test overwrites the previous test's files rather than
        // adding new ones.
        a = jpeg("a.jpg");
        b = jpeg("b.jpg");
        c = jpeg("c.jpg");
    }

    private File jpeg(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not needed; it returns false when the folder already exists, and
        // only the folder being there matters.
        dir.mkdirs();
        File file = new File(dir, name);
        // A real JPEG, so ExifInterface in the tests below can read its tags and write them.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private ImageModeActivity imageMode(int position, MediaTableItem... items) {
        // The items are copied into a mutable ArrayList; position picks the page the pager opens
        // on.
        Intent intent = ImageModeActivity.newIntent(app, new FolderImages("", new ArrayList<>(Arrays.asList(items))), position);
        // setup takes the activity through create, start and resume; the idle after it runs what
        // those steps posted before the test looks.
        ImageModeActivity activity = Robolectric.buildActivity(ImageModeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private ImageModeActivity imageModeOnB() {
        // Position 1 of a, b, c: the pager opens on b, so every action in the tests is expected to
        // act on b.
        return imageMode(1, AppDatabaseHolder.fromFile(a), AppDatabaseHolder.fromFile(b), AppDatabaseHolder.fromFile(c));
    }

    private static void idle() {
        // Runs every task queued on the main looper, which Robolectric leaves waiting until the
        // test idles it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early when the intent targets another screen, before an activity of the wrong
        // class is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The media item an intent carries, whatever its key. */
    private static MediaTableItem itemOf(Intent intent) {
        // Only the value's type is checked, so the test does not depend on the extra's key; the
        // first MediaTableItem found is returned.
        for (String key : intent.getExtras().keySet()) {
            Parcelable value = intent.getParcelableExtra(key);
            if (value instanceof MediaTableItem) return (MediaTableItem) value;
        }
        throw new AssertionError("no media item in " + intent);
    }

    private static FragmentImage page(ImageModeActivity activity, File file) {
        // Only fragments the manager holds are searched, so a page is found only after the pager
        // has created it; callers idle after moving the pager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof FragmentImage)) continue;
            // Pages are matched by the file path in their ITEM argument, not by pager position.
            MediaTableItem item = fragment.getArguments().getParcelable("ITEM");
            if (item.getFilePath().equals(file.getPath())) return (FragmentImage) fragment;
        }
        throw new AssertionError("no page for " + file);
    }

    @Test
    public void opensAtThePositionAndEachActionStartsItsScreenOnTheShownItem() {
        ImageModeActivity activity = imageModeOnB();
        // Three items give three pages, and the pager stands where imageModeOnB put it.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        // actions[i] must start screens[i]; the two arrays are read in step.
        int[] actions = {R.id.action_comment, R.id.action_geo_stamp, R.id.action_pdf_report, R.id.action_exif_edit};
        Class<?>[] screens = {AddCommentActivity.class, GeoStampActivity.class, GeneratePdfWrapperActivity.class, ExifEditActivity.class};
        for (int i = 0; i < actions.length; i++) {
            shadowOf(activity).clickMenuItem(actions[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every screen gets b, the shown item, not a or c.
            assertEquals(b.getPath(), itemOf(next).getFilePath());
        }
    }

    @Test
    public void commentIsWrittenToTheExifDescriptionAndShownOnThePage() throws Exception {
        ImageModeActivity activity = imageModeOnB();
        shadowOf(activity).clickMenuItem(R.id.action_comment);
        Intent request = shadowOf(activity).getNextStartedActivity();
        AddCommentActivity comment = start(AddCommentActivity.class, request);
        EditText text = comment.findViewById(R.id.edtComment);

        // An empty comment must be refused: the screen stays open and shows the empty-comment
        // toast.
        text.setText("");
        shadowOf(comment).clickMenuItem(R.id.save);
        assertFalse(comment.isFinishing());
        assertEquals(app.getString(R.string.text_comment_emptyErrorMessage), ShadowToast.getTextOfLatestToast());

        text.setText("Castle at dusk");
        shadowOf(comment).clickMenuItem(R.id.save);
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The comment ends up in the JPEG's image description tag, read back from b's file.
        assertEquals("Castle at dusk", new ExifInterface(b.getPath()).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));

        // Hands the comment screen's result to image mode as the answer to the same request, then
        // idles so the page can update.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        idle();
        TextView shown = page(activity, b).getView().findViewById(R.id.tvComment);
        assertEquals("Castle at dusk", shown.getText().toString());
        // a's page stays empty: the result changes only the page of the item it came from.
        TextView before = page(activity, a).getView().findViewById(R.id.tvComment);
        assertEquals("", before.getText().toString());
    }

    @Test
    public void aTapOpensAPhotoZoomableAndAVideoInThePlayer() throws Exception {
        // Writes a short file named clip.mp4 beside the photos; the item made from it is then
        // flagged as a video with setVideo.
        File clip = new File(a.getParentFile(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        MediaTableItem video = AppDatabaseHolder.fromFile(clip);
        video.setVideo(true);
        // Opens on a at position 0; the clip is page 1.
        ImageModeActivity activity = imageMode(0, AppDatabaseHolder.fromFile(a), video);

        page(activity, a).getView().findViewById(R.id.ivImage).performClick();
        FullScreenImageActivity photo = start(FullScreenImageActivity.class, shadowOf(activity).getNextStartedActivity());
        // A photo tap opens the full-screen image screen, whose image view is the zoomable
        // TouchImageView.
        assertTrue(photo.findViewById(R.id.ivPhoto) instanceof travel.minskguide.geotag.helper.TouchImageView);

        // Moves to the clip's page and idles so its fragment exists before page looks it up.
        activity.viewPager.setCurrentItem(1);
        idle();
        page(activity, clip).getView().findViewById(R.id.ivImage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(clip.getPath(), itemOf(next).getFilePath());
        FullScreenVideoActivity player = start(FullScreenVideoActivity.class, next);
        AndExoPlayerView playerView = player.findViewById(R.id.playerView);
        // The player view's first child is taken as a VideoView; its shadow records the URI it was
        // given and its state.
        ShadowVideoView shadowVideo = shadowOf((VideoView) playerView.getChildAt(0));
        assertEquals(clip.getPath(), shadowVideo.getVideoURIString());
        // START means the player was told to play, not only loaded.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
    }

    @Test
    public void exifEditShowsTheMetadataRefusesANonNumberAndSavesOnlyChangedFieldsAndTheMapLocation() throws Exception {
        // Sets make, orientation and location on an item for b; the editor, opened below on items
        // that imageModeOnB builds afresh from the files, is expected to show them.
        MediaTableItem taken = AppDatabaseHolder.fromFile(b);
        taken.setMake("Pixel");
        taken.setOrientation(5);
        taken.setLocation(new LatLng(53.9, 27.56));
        ImageModeActivity activity = imageModeOnB();
        shadowOf(activity).clickMenuItem(R.id.action_exif_edit);
        ExifEditActivity edit = start(ExifEditActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("Pixel", edit.edtMake.getText().toString());
        assertEquals("5", edit.edtOrientation.getText().toString());
        // Only the start of the location text is checked, so any formatting after 53.9 passes.
        assertTrue(edit.tvLocation.getText().toString().startsWith("53.9"));

        edit.edtMake.setText("Nokia");
        edit.edtOrientation.setText("7");
        // The location button starts the map screen; the request is kept so its answer can be
        // delivered back.
        edit.btnLocation.performClick();
        Intent request = shadowOf(edit).getNextStartedActivity();
        ExifEditMapActivity map = start(ExifEditMapActivity.class, request);
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        List<LatLng> shown = new ArrayList<>();
        // Runs once the map is ready: records the first marker's position, expected to be the
        // stored location, then taps the map at 52.1, 23.7 to move the choice there.
        fragment.getMapAsync(googleMap -> {
            shown.add(MapInput.markers(googleMap).get(0).getPosition());
            MapInput.clickMap(googleMap, new LatLng(52.1, 23.7));
        });
        // Idles so the map callback and the click's effects run before the assertions.
        idle();
        assertEquals(53.9, shown.get(0).latitude, 1e-4);
        shadowOf(map).clickMenuItem(R.id.save);
        // Delivers the map screen's result to the editor, whose location label should now start
        // with 52.1.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(edit.tvLocation.getText().toString().startsWith("52.1"));

        // A lone minus sign is not a number: save must be refused with a toast and the file left
        // untouched, still holding the old make.
        edit.edtAperture.setText("-");
        shadowOf(edit).clickMenuItem(R.id.save);
        assertFalse(edit.isFinishing());
        assertEquals(app.getString(R.string.exif_edit_not_a_number), ShadowToast.getTextOfLatestToast());
        assertEquals("Pixel", new ExifInterface(b.getPath()).getAttribute(ExifInterface.TAG_MAKE));
        // An empty aperture is accepted, and this save closes the editor.
        edit.edtAperture.setText("");
        shadowOf(edit).clickMenuItem(R.id.save);
        assertTrue(edit.isFinishing());
        ExifInterface exif = new ExifInterface(b.getPath());
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertEquals("Nokia", exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("7", exif.getAttribute(ExifInterface.TAG_GPS_SATELLITES));
        // The latitude and longitude written are those tapped on the map, within 1e-4.
        assertEquals(52.1, latLong[0], 1e-4);
        assertEquals(23.7, latLong[1], 1e-4);
        // The image direction tag was never edited and stays unset: only changed fields are
        // written.
        assertEquals(null, exif.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION));
    }
}
