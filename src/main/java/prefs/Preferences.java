package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences, opened from the Context the module passes.
 */
public class Preferences {

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
