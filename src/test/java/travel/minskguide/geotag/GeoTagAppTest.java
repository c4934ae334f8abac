/*
 * Checks app start-up under Robolectric: the manifest's Application builds its component, and the
 * activity that answers MAIN/LAUNCHER opens the screen named by the start-screen setting.
 * screenOpenedByLauncher resolves the launcher activity, builds it, and reports the class of the
 * first activity it starts.
 */
package travel.minskguide.geotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;

/** The start: the Application from the manifest, its component, and the screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class GeoTagAppTest {

    /** Starts the activity answering MAIN / LAUNCHER in the manifest; returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private static String screenOpenedByLauncher() throws Exception {
        // Limiting the intent to the app's own package keeps other apps' launcher activities out;
        // the first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() takes the activity through create, start and resume, where the launcher decides
        // which screen to start.
        Activity launcher = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.activityInfo.name), main)
                .setup().get();
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theManifestAppBuildsItsComponentAndOpensTheCameraByDefault() throws Exception {
        GeoTagApp app = (GeoTagApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());
        // "Camera screen" is the setting's default when nothing has been stored.
        assertEquals("Camera screen", app.settings.getStartScreen());
        assertEquals(MainCameraActivity.class.getName(), screenOpenedByLauncher());
    }

    @Test
    public void theGalleryStartScreenTakesEffectAtTheNextStart() throws Exception {
        GeoTagApp app = (GeoTagApp) RuntimeEnvironment.getApplication();
        app.settings.setStartScreen("Gallery screen");
        // Changing the setting alone does not change what the launcher opens.
        assertEquals(MainCameraActivity.class.getName(), screenOpenedByLauncher());

        // Running onCreate again, as a new process start would, is what makes the stored choice
        // take effect.
        app.onCreate();
        assertEquals(GalleryActivity.class.getName(), screenOpenedByLauncher());
    }
}
