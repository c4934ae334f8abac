package travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter;

import android.widget.CheckBox;

import app.export.SettingsStore;
import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;

/**
 * Turns each overlay group of the camera screen on or off. Every change is stored at once; the
 * camera screen reads the flags when it resumes.
 */
public class ChooseDataOnScreenActivity extends BaseActivity {

    private interface Setter {
        void set(boolean visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_data_on_screen;
    }

    @Override
    protected void injectDependencies() {
        GeoTagApp app = (GeoTagApp) getApplicationContext();
        app.getAppComponent().injectChooseDataOnScreenActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBackEnabled(true);
        SettingsStore settings = SettingsStore.getInstance(this);
        bind(R.id.cbCoordinates, settings.isCoordinatesVisible(), settings::setCoordinatesVisible);
        bind(R.id.cbAltitude, settings.isAltitudeVisible(), settings::setAltitudeVisible);
        bind(R.id.cbSatellites, settings.isSatellitesVisible(), settings::setSatellitesVisible);
        bind(R.id.cbTime, settings.isTimeVisible(), settings::setTimeVisible);
        bind(R.id.cbDate, settings.isDateVisible(), settings::setDateVisible);
        bind(R.id.cbAddress, settings.isAddressVisible(), settings::setAddressVisible);
        bind(R.id.cbSpeed, settings.isSpeedVisible(), settings::setSpeedVisible);
        bind(R.id.cbCompass, settings.isCompassVisible(), settings::setCompassVisible);
        bind(R.id.cbSight, settings.isSightVisible(), settings::setSightVisible);
    }

    private void bind(int id, boolean visible, Setter setter) {
        CheckBox box = findViewById(id);
        box.setChecked(visible);
        box.setOnCheckedChangeListener((button, checked) -> setter.set(checked));
    }
}
