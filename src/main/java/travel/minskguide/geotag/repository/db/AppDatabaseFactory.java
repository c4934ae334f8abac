package travel.minskguide.geotag.repository.db;

import android.content.Context;

/**
 * Builds a new AppDatabaseHolder on every call; its favorites DAO stays null until
 * AppDatabaseInjector sets it.
 */
public final class AppDatabaseFactory {

    public static AppDatabaseHolder create(Context context) {
        return new AppDatabaseHolder(context);
    }
}
