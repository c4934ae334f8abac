/*
 * Overwrites the package-private fields of a SettingsHolder after construction; the constructor
 * leaves locationHelper null, so setLocationHelper is what fills it, while the other two replace
 * the constructor's values.
 */
package settings;

import android.content.Context;

import location.LocationHelper;
import prefs.Preferences;

public final class SettingsHolderInjector {

    public static void setContext(SettingsHolder instance, Context context) {
        instance.context = context;
    }

    public static void setPreferences(SettingsHolder instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void setLocationHelper(SettingsHolder instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }
}
