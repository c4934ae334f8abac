/*
 * Writes the favorites DAO into the field ImageHolder inherits, the one dependency its injection
 * sets.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;

public final class ImageHolderInjector {
    public static void setFavoritesDao(ImageHolder target, FavoritesTableItemDao favoritesDao) {
        target.favoritesDao = favoritesDao;
    }
}
