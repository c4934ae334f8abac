/*
 * Six static setters, each writing one dependency into a field of the given activity with no null
 * check and no other work; the activity sees a value only once its setter has run, and calling a
 * setter again replaces the value.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.export.LicenseInfo;
import maplayer.MapLayer;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * Writes what DaggerAppComponent builds for the camera screen into its package-private fields.
 */
public final class MainCameraInjector {

    public static void setMapLayer(MainCameraActivity instance, MapLayer mapLayer) {
        // The MapLayer is stored in the activity's presenter field, not in a field named after it.
        instance.presenter = mapLayer;
    }

    public static void setLocationManager(MainCameraActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void setLicenseInfo(MainCameraActivity instance, LicenseInfo licenseInfo) {
        instance.licenseInfo = licenseInfo;
    }

    public static void setConnectivityManager(MainCameraActivity instance, ConnectivityManager connectivityManager) {
        instance.connectivityManager = connectivityManager;
    }

    public static void setWifiManager(MainCameraActivity instance, WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }

    public static void setMediaDao(MainCameraActivity instance, MediaTableItemDao mediaDao) {
        instance.mediaDao = mediaDao;
    }
}
