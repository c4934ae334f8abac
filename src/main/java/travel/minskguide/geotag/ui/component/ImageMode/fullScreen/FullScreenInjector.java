/*
 * Static setters, one for each of FullScreenImageActivity's three injected fields, that assign the
 * dependency directly. They write package-private fields, so the class must stay in the activity's
 * package.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;

public final class FullScreenInjector
{
    public static void setDatabaseHolder(FullScreenImageActivity component, AppDatabaseHolder param)
    {
        component.tableItemFactory = param;
    }

    public static void setFrequentlyDao(FullScreenImageActivity component, FrequentlyTableItemDao param)
    {
        component.frequentlyDao = param;
    }

    public static void setRecentlyDao(FullScreenImageActivity component, RecentlyTableItemDao param)
    {
        component.recentlyDao = param;
    }
}
