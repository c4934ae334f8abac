/*
 * Lets the user choose which stamp parts are shown (time, date, coordinates, azimuth, address) and
 * edit a comment, all held in an injected LicenseInfo. onCreate copies its flags and comment into
 * the switches and the text field. Choosing the save menu item copies them back, sets RESULT_OK
 * and finishes. Leaving any other way leaves the object untouched.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings;

import app.export.LicenseInfo;

import app.startup.PremiumHelperSetup;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;

public class GeoStampSettingsActivity extends BaseActivity {
    @BindView(2131362210)
    EditText edtComment;
    @BindView(2131362879)
    Switch swAddress;
    @BindView(2131362880)
    Switch swAzimuth;
    @BindView(2131362881)
    Switch swCoordinates;
    @BindView(2131362882)
    Switch swDate;
    @BindView(2131362883)
    Switch swTime;
    /**
     * Supplied through injectDependencies() by GeoStampSettingsInjector. Saved values are written
     * into this object in place; setResult passes no data intent back.
     */
    LicenseInfo stampSettings;

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectGeoStampSettingsActivity(this);
    }

    @Override
    protected void initViews() { }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_stamp_settings;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The lines below read stampSettings and the bound views, so both must be set by the time
        // super.onCreate() returns, or a NullPointerException follows.
        super.onCreate(savedInstanceState);
        this.setBackEnabled(true);
        this.setToolbarTitle(this.getString(R.string.config_stamp_label));
        this.setHomeIcon(R.drawable.ic_close);
        this.swTime.setChecked(this.stampSettings.isTimeEnabled());
        this.swDate.setChecked(this.stampSettings.isDateEnabled());
        this.swCoordinates.setChecked(this.stampSettings.isCoordinatesEnabled());
        this.swAzimuth.setChecked(this.stampSettings.isAzimuthEnabled());
        this.swAddress.setChecked(this.stampSettings.isAddressEnabled());
        this.edtComment.setText(this.stampSettings.getComment());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.save_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the save item writes settings; any other item goes straight to super without
        // touching stampSettings.
        if (item.getItemId() == R.id.save) {
            this.stampSettings.setComment(this.edtComment.getText().toString());
            this.stampSettings.setAddressEnabled(this.swAddress.isChecked());
            this.stampSettings.setAzimuthEnabled(this.swAzimuth.isChecked());
            this.stampSettings.setCoordinatesEnabled(this.swCoordinates.isChecked());
            this.stampSettings.setDateEnabled(this.swDate.isChecked());
            this.stampSettings.setTimeEnabled(this.swTime.isChecked());
            this.setResult(Activity.RESULT_OK);
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
