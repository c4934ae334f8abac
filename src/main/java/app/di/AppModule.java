/*
 * Holds the Android context and produces what the generated factories ask for: platform system
 * services, DAOs taken from a DaoSession, a Preferences wrapper and plain helper objects. Every
 * method looks up or builds its value again on each call. The component wraps all of them except
 * provideDatabase in caching providers, so in practice each is reached once per component,
 * although the module also calls provideContext and provideDatabase directly from its other
 * methods.
 */
package app.di;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import prefs.Preferences;
import database.DatabaseHolder;
import app.db.session.DaoSession;
import geotag.media.MediaRepository;
import location.LocationHelper;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;

public class AppModule {

    /**
     * The context given at construction; provideContext returns it as is, while the Wi-Fi and
     * database lookups switch to its application context.
     */
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    LocationHelper provideLocationHelper() {
        return new LocationHelper();
    }

    LocationManager provideLocationManager() {
        return (LocationManager) provideContext().getSystemService(Context.LOCATION_SERVICE);
    }

    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) provideContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Resolved through the application context rather than the stored context directly.
     */
    WifiManager provideWifiManager(){
        return (WifiManager) provideContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Each DAO method goes back to provideDatabase, so all five DAOs come from whatever session
     * DatabaseHolder returns for the application context.
     */
    MediaTableItemDao provideMediaDao() {
        return provideDatabase().getMediaTableItemDao();
    }

    FavoritesTableItemDao provideFavoritesDao() {
        return provideDatabase().getFavoritesTableItemDao();
    }

    FrequentlyTableItemDao provideFrequentlyDao() {
        return provideDatabase().getFrequentlyTableItemDao();
    }

    RecentlyTableItemDao provideRecentlyDao() {
        return provideDatabase().getRecentlyTableItemDao();
    }

    AlbumTableItemDao provideAlbumDao() {
        return provideDatabase().getAlbumTableItemDao();
    }

    MediaRepository provideMediaRepository() {
        return new MediaRepository();
    }

    Preferences providePreferences() {
        return new Preferences(provideContext());
    }

    /**
     * Not wrapped in a provider of its own, so every DAO method repeats the DatabaseHolder lookup;
     * a null DAO from the session makes the matching factory throw.
     */
    DaoSession provideDatabase() {
        return DatabaseHolder.getInstance(context.getApplicationContext()).getSession();
    }
}
