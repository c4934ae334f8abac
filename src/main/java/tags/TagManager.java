/*
 * Keeps the SettingsHolder and FavoritesRepository it is given for a screen; both are final and
 * set only by the constructor.
 */
package tags;

import favorites.FavoritesRepository;
import settings.SettingsHolder;

/**
 * Built per screen from a SettingsHolder and a FavoritesRepository.
 */
public class TagManager {

    private final SettingsHolder settingsHolder;

    private final FavoritesRepository favoritesRepository;

    public TagManager(SettingsHolder settingsHolder, FavoritesRepository favoritesRepository) {
        this.settingsHolder = settingsHolder;
        this.favoritesRepository = favoritesRepository;
    }
}
