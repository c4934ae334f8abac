package filters;

import settings.SettingsHolder;

/**
 * Returns a new FilterProvider on every call.
 */
public final class FilterFactory {

    public static FilterProvider create(SettingsHolder settingsHolder) {
        return new FilterProvider();
    }
}
