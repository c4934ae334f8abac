/*
 * Sets AppDatabaseHolder's favorites DAO, which it needs before building frequent or recent rows.
 */
package travel.minskguide.geotag.repository.db;

public final class AppDatabaseInjector {

    public static void setFavoritesDao(AppDatabaseHolder target, FavoritesTableItemDao favoritesDao) {
        target.favoritesDao = favoritesDao;
    }
}
