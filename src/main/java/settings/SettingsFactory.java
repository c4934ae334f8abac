package settings;

import android.content.Context;

import prefs.Preferences;

/**
 * Returns a new SettingsHolder on every call; SettingsHolderInjector then sets its members again.
 */
public final class SettingsFactory {

    public static SettingsHolder create(Context context, Preferences preferences) {
        return new SettingsHolder(context, preferences);
    }
}
