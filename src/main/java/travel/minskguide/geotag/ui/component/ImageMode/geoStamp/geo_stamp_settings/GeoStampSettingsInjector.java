/*
 * Static setter that writes the injected LicenseInfo into GeoStampSettingsActivity's stampSettings
 * field.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings;

import app.export.LicenseInfo;

public final class GeoStampSettingsInjector {
    public static void setStampSettings(GeoStampSettingsActivity activity, LicenseInfo licenseInfo) {
        activity.stampSettings = licenseInfo;
    }
}
