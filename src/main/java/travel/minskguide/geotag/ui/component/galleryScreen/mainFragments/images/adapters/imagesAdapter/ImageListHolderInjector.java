/*
 * Two independent setters for ImageListHolder: one for the favorites DAO it inherits, and one for
 * the AppSettings whose date format bind reads on every row, so settings must be set before the
 * first bind.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import app.export.AppSettings;

import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;

public final class ImageListHolderInjector {
    public static void setFavoritesDao(ImageListHolder target, FavoritesTableItemDao favoritesDao) {
        target.favoritesDao = favoritesDao;
    }

    public static void setSettings(ImageListHolder target, AppSettings settings) {
        target.settings = settings;
    }
}
