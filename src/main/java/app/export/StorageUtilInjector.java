/*
 * Fills the package-private database fields of a StorageUtil after construction, since its
 * constructor takes only a Context. There is one static setter per field, and each overwrites that
 * field on the given instance. All six must run before StorageUtil methods that query the album,
 * media, favorites, frequently or recently tables, or that use albumLookup.
 */
package app.export;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;

public final class StorageUtilInjector {

    public static void setAlbumDao(StorageUtil target, AlbumTableItemDao albumDao) {
        target.albumDao = albumDao;
    }

    public static void setFavoritesDao(StorageUtil target, FavoritesTableItemDao favoritesDao) {
        target.favoritesDao = favoritesDao;
    }

    public static void setMediaDao(StorageUtil target, MediaTableItemDao mediaDao) {
        target.mediaDao = mediaDao;
    }

    /**
     * In StorageUtil, albumLookup only builds the new album row for a renamed folder.
     */
    public static void setAlbumLookup(StorageUtil target, AppDatabaseHolder albumLookup) {
        target.albumLookup = albumLookup;
    }

    public static void setFrequentlyDao(StorageUtil target, FrequentlyTableItemDao frequentlyDao) {
        target.frequentlyDao = frequentlyDao;
    }


    public static void setRecentlyDao(StorageUtil target, RecentlyTableItemDao recentlyDao) {
        target.recentlyDao = recentlyDao;
    }
}
