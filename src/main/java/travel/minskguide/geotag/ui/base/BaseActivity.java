/*
 * Base class for the app's screens. Besides the creation steps, it handles the toolbar's up arrow
 * and a gallery menu item, and it routes back presses through one overridable goBack. It also
 * offers small helpers for the action bar, full-screen mode, orientation, error toasts and a GPS
 * check. Subclasses supply the layout id and the injection step and override the empty hooks they
 * need. Permission results reach them only through onPermissionsGranted.
 */
package travel.minskguide.geotag.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import app.export.AppSettings;
import app.startup.PermissionLists;
import butterknife.ButterKnife;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.component.galleryScreen.GalleryActivity;

/**
 * Every screen's base: injects, sets the layout, binds the views and runs the presenter, listener
 * and view hooks before the subclass's onCreate goes on. Once created, it checks the app's
 * permissions and reports the granted ones to onPermissionsGranted.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Marks this class's permission request, so onRequestPermissionsResult can ignore results for
     * any other request code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 7001;

    /**
     * Built from the runtime class, so each subclass gets its own name here.
     */
    protected String TAG = getClass().getSimpleName();

    protected AppSettings appSettings;

    protected Object basePresenter;

    public abstract int getLayoutId();

    protected abstract void injectDependencies();

    protected void setupExtras() {
    }

    protected void initPresenter() {
    }

    protected void initListeners() {
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so injected fields are already set for anything that call or
        // the later hooks use.
        injectDependencies();
        super.onCreate(savedInstanceState);
        setupExtras();
        // The layout must be set before ButterKnife.bind, which looks up its views in it; the
        // hooks after the bind can then use the bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initListeners();
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, once the subclass has finished its setup. If every permission is
        // already held, the whole list goes to onPermissionsGranted at once. Otherwise all of them
        // are requested, and the answer arrives in onRequestPermissionsResult.
        String[] permissions = PermissionLists.getAllPermissions();
        if (PermissionLists.hasAllPermissions(this, permissions)) {
            onPermissionsGranted(permissions);
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // Keeps only the granted entries. For example, if three are requested and two granted,
        // just those two are passed on; if none are granted, nothing is called.
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(granted.toArray(new String[0]));
        }
    }

    /**
     * Receives the permissions held after the check; called only when at least one is granted.
     */
    public void onPermissionsGranted(String[] permissions) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the up arrow and the back key end in goBack, so overriding goBack changes both.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        } else if (item.getItemId() == R.id.action_base_gallery) {
            startActivity(new Intent(this, GalleryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        // Calls the framework's back handling directly; calling onBackPressed here would loop back
        // into goBack.
        super.onBackPressed();
    }

    protected void setBackEnabled(boolean enabled) {
        // Each action bar helper does nothing when the theme gives the screen no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void setHomeIcon(@DrawableRes int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(resId);
        }
    }

    protected void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setFullScreen(boolean fullScreen) {
        ActionBar actionBar = getSupportActionBar();
        if (fullScreen) {
            // Hides the status bar and the action bar together; the else branch restores both.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) actionBar.hide();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) actionBar.show();
        }
    }

    /**
     * The mode is an ActivityInfo.SCREEN_ORIENTATION_* value (1 = portrait).
     */
    protected void setScreenMode(int mode) {
        setRequestedOrientation(mode);
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected boolean isLocationEnabled(LocationManager locationManager) {
        // Only the GPS provider counts, and a null manager reads as disabled.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * With GPS off, offers the location settings. A null manager (no updates asked for yet) is
     * left alone.
     */
    protected void checkLocationProvider(LocationManager locationManager) {
        if (locationManager != null && !isLocationEnabled(locationManager)) {
            // The positive button opens the system location settings; cancel only closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.base_location_disabled)
                    .setPositiveButton(R.string.base_location_settings,
                            (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
