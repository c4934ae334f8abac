/*
 * Drives PermissionLists.requestPermissions through a real MultiplePermissionsRequester on a
 * Robolectric activity, then plays Android's answer back to it. The test flips the package
 * manager's rationale flag to choose between two paths: an ordinary denial, after which the next
 * request first shows an explanation dialog, and a permanent denial, which shows a settings dialog
 * instead. Both tests follow the same order: call request(), set the rationale flag, then
 * answer(). The counters granted and denied record which callback ran, and how many times.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.permissions.MultiplePermissionsRequester;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import travel.minskguide.geotag.R;

/** PermissionLists.requestPermissions routed through the permission requester and Android's answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionListsTest {
    /**
     * The permissions the requester asks for and the rationale flag is set on; answer() reads the
     * names back from the started intent rather than from this array.
     */
    private static final String[] LOCATION = PermissionLists.getLocationPermissions();

    private AppCompatActivity activity;
    private MultiplePermissionsRequester requester;
    /**
     * Bumped by the onGranted lambda in request(); each test starts with a fresh instance, so the
     * count begins at zero.
     */
    private int granted;
    /**
     * Bumped by the onDenied lambda; it stays at zero on a permanent denial, which the second test
     * checks.
     */
    private int denied;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so that the activity, and the dialogs it later shows,
        // are built with the app's theme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // One requester per test, built for the location list, so the requests and results below
        // all concern the same permissions.
        requester = new MultiplePermissionsRequester(activity, LOCATION);
        // Starts with no rationale wanted, so the first request() goes straight to Android's
        // permission screen and no dialog appears.
        setRationale(false);
    }

    /** The rationale message MainCameraActivity asks with. */
    private static final int RATIONALE = 2131886600;

    /**
     * Each call makes a fresh request with the same rationale text; the lambdas return
     * Unit.INSTANCE because the callbacks are Kotlin functions.
     */
    private void request() {
        PermissionLists.requestPermissions(activity, requester, RATIONALE,
                () -> { granted++; return Unit.INSTANCE; }, () -> { denied++; return Unit.INSTANCE; });
    }

    private void setRationale(boolean show) {
        for (String permission : LOCATION) {
            // The flag is stored per permission, so every location permission gets the same value.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** Answers Android's permission screen that the last request opened, for every permission asked. */
    private void answer(int result) {
        // The request shows up as a started intent; taking it from the queue also means the next
        // answer() reads the next request.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Granting in the shadow application as well makes later permission checks see the
        // permissions as held, not only this one result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // Delivers the result the way Android's permission screen does: one result code per
        // requested name, all with the same value.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void denialRunsOnDeniedThenTheNextRequestExplainsAndAsksAgain() {
        request();
        // Setting the rationale before answering marks the denial as an ordinary one; the second
        // test leaves it false, and there the same denial is treated as permanent.
        setRationale(true);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(1, denied);
        assertEquals(0, granted);

        // The request is kept so that identity checks can tell whether a later step asked Android
        // again.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        request();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.perm_dialog_title), shadowOf(rationale).getTitle().toString());
        assertEquals(activity.getString(RATIONALE), shadowOf(rationale).getMessage().toString());
        // While the explanation dialog is showing, Android has not been asked again.
        assertEquals(first, shadowOf(activity).getLastRequestedPermission());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main thread; without this, the new request
        // would not have been made yet.
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object shows that Android was asked a second time.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted);
        // denied stays at 1: the first denial is not counted again when the later grant arrives.
        assertEquals(1, denied);
    }

    @Test
    public void permanentDenialOffersTheAppSettingsAndRunsNeitherCallback() {
        request();
        // The rationale flag is still false from setUp, so this denial is taken as permanent.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(0, granted);
        assertEquals(0, denied);

        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is the settings one; its message identifies it.
        assertEquals(activity.getString(R.string.perm_settings_message), shadowOf(settings).getMessage().toString());
    }
}
