/*
 * Each check box starts from its flag in SettingsStore and writes back through the matching setter
 * on every toggle, so the nine boxes and the nine flags stay one to one.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter;

import android.widget.CheckBox;

import app.export.SettingsStore;
import butterknife.BindView;
import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;

/**
 * Turns each overlay group of the camera screen on or off. Every change is stored at once; the
 * camera screen reads the flags when it resumes.
 */
public class ChooseDataOnScreenActivity extends BaseActivity {
    @BindView(R.id.cbCoordinates)
    CheckBox cbCoordinates;
    @BindView(R.id.cbAltitude)
    CheckBox cbAltitude;
    @BindView(R.id.cbSatellites)
    CheckBox cbSatellites;
    @BindView(R.id.cbTime)
    CheckBox cbTime;
    @BindView(R.id.cbDate)
    CheckBox cbDate;
    @BindView(R.id.cbAddress)
    CheckBox cbAddress;
    @BindView(R.id.cbSpeed)
    CheckBox cbSpeed;
    @BindView(R.id.cbCompass)
    CheckBox cbCompass;
    @BindView(R.id.cbSight)
    CheckBox cbSight;

    /**
     * Lets each SettingsStore setter be passed as a method reference, so one bind method serves
     * all nine boxes.
     */
    private interface Setter {
        void set(boolean visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_data_on_screen;
    }

    @Override
    protected void injectDependencies() {
        // The application context is cast to GeoTagApp, so this fails if the app runs with another
        // Application class.
        GeoTagApp app = (GeoTagApp) getApplicationContext();
        app.getAppComponent().injectChooseDataOnScreenActivity(this);
    }

    @Override
    protected void initViews() {
        // The base setup runs before any box is read or set.
        super.initViews();
        setBackEnabled(true);
        // All nine boxes share this one SettingsStore, read once here for their starting states.
        SettingsStore settings = SettingsStore.getInstance(this);
        bind(cbCoordinates, settings.isCoordinatesVisible(), settings::setCoordinatesVisible);
        bind(cbAltitude, settings.isAltitudeVisible(), settings::setAltitudeVisible);
        bind(cbSatellites, settings.isSatellitesVisible(), settings::setSatellitesVisible);
        bind(cbTime, settings.isTimeVisible(), settings::setTimeVisible);
        bind(cbDate, settings.isDateVisible(), settings::setDateVisible);
        bind(cbAddress, settings.isAddressVisible(), settings::setAddressVisible);
        bind(cbSpeed, settings.isSpeedVisible(), settings::setSpeedVisible);
        bind(cbCompass, settings.isCompassVisible(), settings::setCompassVisible);
        bind(cbSight, settings.isSightVisible(), settings::setSightVisible);
    }

    private void bind(CheckBox box, boolean visible, Setter setter) {
        // The state is set before the listener is attached, so this first setChecked writes
        // nothing back; swapping the two lines would store each flag again on every start.
        box.setChecked(visible);
        box.setOnCheckedChangeListener((button, checked) -> setter.set(checked));
    }
}
