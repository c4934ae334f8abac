/*
 * Settings screen that lists AppSettingsItem rows through AppSettingsAdapter and reacts to them by
 * item id. Row taps open a dialog or the geo-stamp preview. Switch toggles are written straight to
 * appSettings. Each dialog stores a fixed value for the chosen entry and then calls refreshList,
 * which reloads the items from appSettings so the new value appears in the row. The language
 * choice also restarts the activity.
 */
package travel.minskguide.geotag.ui.component.appSettings;

import app.export.AppSettings;

import app.startup.PremiumHelperSetup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import geotag.media.AppSettingsItem;
import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;

public class AppSettingsActivity extends BaseActivity {
    @BindView(R.id.app_version_textview)
    TextView appVersionTW;

    @BindView(R.id.list_settings)
    ListView listSettings;

    private AppSettingsAdapter adapter;

    /**
     * Dispatches on AppSettingsItem ids, not list positions, so the order of rows can change
     * without breaking any handler.
     */
    private AppSettingsAdapter.SettingActionListener settingsListener = new AppSettingsAdapter.SettingActionListener() {
        @Override
        public void onSettingClick(int position, AppSettingsItem item) {
            // dispatch by setting item id
            switch (item.getId()) {
                // Any id without its own case reaches default and does nothing.
                case 1:
                    showUnitsDialog();
                    break;
                case 2:
                    showDateFormatDialog();
                    break;
                case 3:
                    showCoordinateFormatDialog();
                    break;
                case 8:
                    openGeoStampPreview();
                    break;
                case 4:
                    showUpdateFrequencyDialog();
                default:
                    break;
                case 7:
                    showStartScreenDialog();
                    break;
                case 0:
                    showLanguageDialog();
                    break;
            }
        }

        @Override
        public void onSettingChanged(int position, AppSettingsItem item) {
            // The holder has already called setEnabled with the new switch state, so isEnabled
            // returns the value to store. Only ids 5 and 6 are saved.
            switch (item.getId()) {
                case 5:
                    appSettings.setConfirmDelete(item.isEnabled());
                    break;
                case 6:
                    appSettings.setGpsStampDefault(item.isEnabled());
                    break;
            }
        }
    };

    /**
     * The choice is matched by its displayed, localized text, but a fixed English value is stored.
     * For example, tapping index 1 stores "Gallery screen" whatever the UI language is.
     */
    private void showStartScreenDialog() {
        final String changeC = getString(R.string.change_on_camera);
        final String changeG = getString(R.string.change_on_gallery);
        final String[] arrLocales = new String[]{changeC, changeG};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.start_screen))
                .setItems(arrLocales, (DialogInterface.OnClickListener) (dialog, which) -> {
                    if (arrLocales[which].equals(changeC)) {
                        appSettings.setStartScreen("Camera screen");
                    } else if (arrLocales[which].equals(changeG)) {
                        appSettings.setStartScreen("Gallery screen");
                    }
                    refreshList();
                });
        builder.show();
    }

    private void showLanguageDialog() {
        // The codes are shown as they are and stored as the chosen label, for example "RU".
        final String[] arrLocales = new String[]{"EN", "RU"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.language))
                .setItems(arrLocales, (dialog, which) -> {
                    appSettings.setLanguage(arrLocales[which]);
                    // Finishing and relaunching rebuilds the screen from scratch. The refreshList
                    // that follows still runs on the instance that is finishing.
                    restartActivity();
                    refreshList();
                });
        builder.show();
    }

    private void showUnitsDialog() {
        final String imperial = getString(R.string.imperial);
        final String metric = getString(R.string.metric);
        final String[] arrUnits = new String[]{imperial, metric};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.measurement_units))
                .setItems(arrUnits, (dialog, which) -> {
                    // Any entry other than the imperial label stores "Metric". For example, which
                    // 0 stores "Imperial" and which 1 stores "Metric".
                    appSettings.setMeasurement(imperial.equals(arrUnits[which]) ?
                            "Imperial" : "Metric");
                    refreshList();
                });
        builder.show();
    }

    private void showUpdateFrequencyDialog() {
        final String often = getString(R.string.often);
        final String rarely = getString(R.string.rarely);
        final String veryRarely = getString(R.string.very_rare);
        final String[] arrFrequency = new String[]{often, rarely, veryRarely};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.satellites_connection))
                .setItems(arrFrequency, (dialog, which) -> {
                    // Each localized label maps to a fixed value: "Often", "Rarely" or "Very
                    // rarely".
                    if (often.equals(arrFrequency[which])) {
                        appSettings.setSatellitesConnection("Often");
                    } else if (rarely.equals(arrFrequency[which])) {
                        appSettings.setSatellitesConnection("Rarely");
                    } else if (veryRarely.equals(arrFrequency[which])) {
                        appSettings.setSatellitesConnection("Very rarely");
                    }
                    refreshList();
                });
        builder.show();
    }

    private void openGeoStampPreview() {
        Intent intent = GeoStampActivity.newIntent(this,
                null, false, true);
        // The interstitial is arranged before the preview starts, so it is tied to that next
        // activity.
        PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
        startActivity(intent);
    }

    private void refreshList() {
        // setItems calls notifyDataSetChanged, so the ListView redraws the rows with the reloaded
        // values.
        adapter.setItems(appSettings.getSettingsItems(this));
    }

    private void showCoordinateFormatDialog() {
        // The pattern string itself is stored as the setting's value.
        final String[] arrCoordinateFormats = new String[]{"DD.DDDDDD", "DD° MM.MM'", "DD° MM' SS''"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.coordinate_format))
                .setItems(arrCoordinateFormats, (dialog, which) -> {
                    appSettings.setCoordinateFormat(arrCoordinateFormats[which]);
                    refreshList();
                });
        builder.show();
    }

    private void showDateFormatDialog() {
        // The two date patterns are stored exactly as they are shown.
        final String[] arrDateFormats = new String[]{"dd.MM.yyyy", "MM-dd-yyyy"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.date_format))
                .setItems(arrDateFormats, (dialog, which) -> {
                    appSettings.setDateFormat(arrDateFormats[which]);
                    refreshList();
                });
        builder.show();
    }

    private void restartActivity() {
        // The intent is built before finish, and startActivity then launches a fresh instance of
        // this screen.
        Intent intent = new Intent(this, AppSettingsActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_settings;
    }

    @Override
    protected void setupExtras() {

    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent()
                .injectAppSettingsActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is built first, then the toolbar and the version label.
        setupList();
        setupToolbar();
        showAppVersion();
    }

    private void setupToolbar() {
        setToolbarTitle(getString(R.string.app_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void showAppVersion() {
        try {
            PackageInfo pInfo;
            // Flag 0 asks only for basic package info. A versionName of "1.2" is shown as "v.1.2".
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            appVersionTW.setText("v.".concat(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is only logged and the version label is left
            // unchanged.
            e.printStackTrace();
        }
    }


    private void setupList() {
        // The first load reads from a new AppSettings built on this context, while later refreshes
        // read from the appSettings field.
        AppSettings set = new AppSettings(this);
        List<AppSettingsItem> settingsItems = set.getSettingsItems(this);
        adapter = new AppSettingsAdapter(settingsItems);
        // The listener is set before the adapter is attached, so the first rows drawn already get
        // their click and toggle handlers.
        adapter.setListener(settingsListener);
        listSettings.setAdapter(adapter);
    }
}
