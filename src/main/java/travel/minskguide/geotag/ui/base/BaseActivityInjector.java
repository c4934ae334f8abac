/*
 * Assigns the settings field of a given BaseActivity from outside the class.
 */
package travel.minskguide.geotag.ui.base;

import app.export.AppSettings;

public final class BaseActivityInjector {
    public static void setSettings(BaseActivity instance, AppSettings settings) {
        instance.appSettings = settings;
    }
}
