package app.export;

import android.content.Context;

import helpers.LocationProvider;

/**
 * Returns new stamp settings on every call; LocationProviderInjector then sets their context.
 */
public final class LocationProviderFactory {

    public static LocationProvider create(Context context) {
        return new LocationProvider(context);
    }
}
