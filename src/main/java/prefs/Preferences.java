package prefs;

import android.content.Context;

/**
 * The preferences object the module builds from its Context and hands to every SettingsHolder;
 * nothing reads it, so it keeps no state.
 */
public class Preferences {

    public Preferences(Context context) {
    }
}
