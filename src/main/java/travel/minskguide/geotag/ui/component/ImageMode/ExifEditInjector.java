/*
 * Static setters that fill ExifEditActivity's injected fields from outside the class, one field
 * per setter, with no checks.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import app.export.StorageUtil;

import tags.TagManager;

import travel.minskguide.geotag.repository.db.MediaTableItemDao;

public final class ExifEditInjector
{
    public static void setMediaDao(ExifEditActivity component, MediaTableItemDao param)
    {
        component.mediaDao = param;
    }

    public static void setTagManager(ExifEditActivity component, TagManager param)
    {
        component.tagManager = param;
    }

    /**
     * Despite its name, this fills storageUtil.
     */
    public static void setBaseHelper(ExifEditActivity component, StorageUtil param)
    {
        component.storageUtil = param;
    }
}
