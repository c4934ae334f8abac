package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.export.AppSettings;

import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.MainCameraActivity;

/** The start screen the launcher opens, and the purchase state, after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class PremiumHelperSetupTest {

    private String screenStartedByLauncher() {
        PHSplashActivity splash = Robolectric.buildActivity(PHSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensTheCameraByDefaultAndTheGalleryWhenSetSo() {
        assertEquals(MainCameraActivity.class.getName(), screenStartedByLauncher());

        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app);
        settings.setStartScreen("Gallery screen");
        // What the next start of the application does with the saved choice.
        PremiumHelperSetup.initPremiumHelper(app, settings);
        assertEquals(GalleryActivity.class.getName(), screenStartedByLauncher());
    }

    @Test
    public void purchaseCheckStaysUnpaid() {
        assertFalse(PremiumHelperSetup.isPremium());
        assertFalse(PremiumHelperSetup.isInterstitialReady());
    }
}
