/*
 * Wires dependencies into GeoStampActivity by plain field assignment, one static method per field.
 * Each call replaces whatever the field held, nothing is checked, and passing null leaves that
 * field null.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp;

import app.export.AppSettings;
import app.export.LicenseInfo;
import app.export.StorageUtil;

import filters.FilterProvider;

import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * Static setters that each write one field of GeoStampActivity. The method names don't always
 * match the field written; setBaseHelper, for example, assigns storageUtil.
 */
public final class GeoStampActivityInjector {
    public static void setSettings(GeoStampActivity activity, AppSettings appSettings) {
        activity.appSettings = appSettings;
    }

    public static void setDatabaseHolder(GeoStampActivity activity, AppDatabaseHolder appDatabaseHolder) {
        activity.appDatabaseHolder = appDatabaseHolder;
    }

    public static void setMediaDao(GeoStampActivity activity, MediaTableItemDao mediaTableItemDao) {
        activity.mediaTableItemDao = mediaTableItemDao;
    }

    public static void setFilterProvider(GeoStampActivity activity, FilterProvider filterProvider) {
        activity.filterProvider = filterProvider;
    }

    /**
     * Another name mismatch: a LicenseInfo goes into stampSettings, the same object type that
     * GeoStampSettingsActivity edits through its own injector.
     */
    public static void setStampSettings(GeoStampActivity activity, LicenseInfo licenseInfo) {
        activity.stampSettings = licenseInfo;
    }

    public static void setBaseHelper(GeoStampActivity activity, StorageUtil storageUtil) {
        activity.storageUtil = storageUtil;
    }
}
