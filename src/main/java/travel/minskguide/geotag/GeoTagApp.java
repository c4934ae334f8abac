package travel.minskguide.geotag;

import android.app.Application;

import app.di.AppInjector;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.export.AppSettings;
import app.startup.PremiumHelperSetup;

/**
 * Builds the component once, at process start, and hands the settings to the premium helper, which
 * opens the start screen they name.
 */
public class GeoTagApp extends Application {

    AppSettings settings;

    private AppInjector component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().setModule(new AppModule(this)).build();
        component.injectGeoTagApp(this);
        PremiumHelperSetup.initPremiumHelper(this, settings);
    }

    public AppInjector getAppComponent() {
        return component;
    }
}
