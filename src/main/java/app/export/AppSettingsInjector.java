/*
 * Assigns a Context to the package-private context field of an AppSettings.
 */
package app.export;

import android.content.Context;

public final class AppSettingsInjector {

    public static void setContext(AppSettings target, Context context) {
        target.context = context;
    }
}
