/*
 * Builds a FavoritesRepository from outside its package, since the repository's constructor is
 * package-private.
 */
package favorites;

import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;

/**
 * Creates {@link FavoritesRepository} instances.
 */
public final class FavoritesRepositoryFactory {
    public static FavoritesRepository create(FavoritesTableItemDao favoritesDao) {
        return new FavoritesRepository(favoritesDao);
    }
}
