package helpers;

import android.content.Context;

import app.export.LicenseInfo;

/**
 * The name DaggerAppComponent builds the stamp settings under; the class is app.export.LicenseInfo.
 */
public class LocationProvider extends LicenseInfo {
    public LocationProvider(Context context) {
        super(context);
    }
}
