/*
 * Exercises BaseActivity through MainCameraActivity: the permission check on start, what happens
 * when every permission is denied, and the options menu. setUp clears two singletons and mounts
 * external storage, so each test builds its camera as on a fresh start. A GPS location request
 * serves as the visible sign that onPermissionsGranted ran.
 */
package travel.minskguide.geotag.ui.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.startup.PermissionLists;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.component.aboutScreen.AboutActivity;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;

/** The base screen's permission check and options menu, seen through the camera. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(database.DatabaseHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(app.export.SettingsStore.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Storage is reported as mounted, so this precondition does not get in the way of the
        // permission path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Permissions must be granted or denied before this call, because the check runs during setup.
     */
    private MainCameraActivity camera() {
        return Robolectric.buildActivity(MainCameraActivity.class).setup().get();
    }

    private static boolean locationRequested(MainCameraActivity camera) {
        LocationManager lm = (LocationManager) camera.getSystemService(Context.LOCATION_SERVICE);
        // Any legacy GPS request means location updates were started, which happens only after
        // onPermissionsGranted.
        return !shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    @Test
    public void heldPermissionsReachOnPermissionsGrantedWithoutAsking() {
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        MainCameraActivity camera = camera();
        // With everything held, no request is made at all.
        assertNull(shadowOf(camera).getLastRequestedPermission());
        assertTrue(locationRequested(camera));
    }

    @Test
    public void missingPermissionsAreAskedForAndAllDeniedDoesNotReachOnPermissionsGranted() {
        shadowOf(app).denyPermissions(PermissionLists.getAllPermissions());
        MainCameraActivity camera = camera();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        // The request asks for exactly the full list, in the order getAllPermissions returns it.
        assertArrayEquals(PermissionLists.getAllPermissions(), request.requestedPermissions);

        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The denial is delivered straight to the activity's callback, with one result per
        // requested permission.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The camera's own request (its onPermissionsGranted) is not started, nor are updates.
        assertSame(request, shadowOf(camera).getLastRequestedPermission());
        assertFalse(locationRequested(camera));
    }

    @Test
    public void theCameraMenuLeadsToTheGalleryAndUpGoesBack() {
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        MainCameraActivity camera = camera();
        // A bare MenuBuilder is enough to inflate the camera's menu and look up items by id.
        MenuBuilder menu = new MenuBuilder(camera);
        camera.onCreateOptionsMenu(menu);
        MenuItem toGallery = menu.findItem(R.id.action_base_gallery);
        assertNotNull(toGallery);
        camera.onOptionsItemSelected(toGallery);
        Intent next = shadowOf(camera).getNextStartedActivity();
        // The gallery item starts GalleryActivity.
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Selecting android.R.id.home, the Up item, finishes the screen.
        about.onOptionsItemSelected(new MenuBuilder(about).add(0, android.R.id.home, 0, "up"));
        assertTrue(about.isFinishing());
    }
}
