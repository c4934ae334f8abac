package app.export;

import android.content.Context;

import helpers.LocationProvider;

/**
 * Fills LicenseInfo.context, which its constructor does not store.
 */
public final class LocationProviderInjector {

    public static void setContext(LocationProvider target, Context context) {
        target.context = context;
    }
}
