package tags;

import favorites.FavoritesRepository;
import settings.SettingsHolder;

/**
 * Returns a new TagManager on every call.
 */
public final class TagManagerFactory {

    public static TagManager create(SettingsHolder settingsHolder, FavoritesRepository favoritesRepository) {
        return new TagManager(settingsHolder, favoritesRepository);
    }
}
