/*
 * Sets GeoTagApp's package-level settings field, which onCreate then hands to the premium helper.
 */
package travel.minskguide.geotag;

import app.export.AppSettings;

public final class GeoTagAppInjector {
    public static void setSettings(GeoTagApp instance, AppSettings settings) {
        instance.settings = settings;
    }
}
