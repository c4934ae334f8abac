/*
 * Static setters that assign each of ImageModeActivity's seven injected fields from outside the
 * class, one parameter per field, with no checks; a null argument sets that field to null.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import android.location.LocationManager;

import app.export.AppSettings;
import app.export.StorageUtil;

import storage.FileStorage;
import tags.TagManager;

import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

public final class ImageModeInjector
{
    public static void setLocationManager(ImageModeActivity component, LocationManager param)
    {
        component.locationManager = param;
    }

    public static void setTagManager(ImageModeActivity component, TagManager param)
    {
        component.tagManager = param;
    }

    public static void setFileStorage(ImageModeActivity component, FileStorage param)
    {
        component.fileStorage = param;
    }

    /**
     * Despite its name, this fills storageUtil.
     */
    public static void setBaseHelper(ImageModeActivity component, StorageUtil param)
    {
        component.storageUtil = param;
    }

    public static void setDatabaseHolder(ImageModeActivity component, AppDatabaseHolder param)
    {
        component.databaseHolder = param;
    }

    public static void setMediaDao(ImageModeActivity component, MediaTableItemDao param)
    {
        component.mediaDao = param;
    }

    /**
     * Fills the activity's own settings field, which is separate from the appSettings field that
     * BaseActivityInjector sets.
     */
    public static void setSettings(ImageModeActivity component, AppSettings param)
    {
        component.settings = param;
    }
}
