package settings;

import android.content.Context;

import location.LocationHelper;
import prefs.Preferences;

/**
 * Holds the Context, the Preferences and the LocationHelper that the presenters built on it share.
 */
public class SettingsHolder {

    Context context;

    Preferences preferences;

    LocationHelper locationHelper;

    public SettingsHolder(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public Context getContext() {
        return context;
    }
}
