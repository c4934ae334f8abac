package app.export;

import android.content.Context;

/**
 * Builds a new StorageUtil on every call. Its DAO fields stay null until StorageUtilInjector sets
 * them.
 */
public final class StorageUtilFactory implements k7.c_2<StorageUtil> {

    public static StorageUtil create(Context context) {
        return new StorageUtil(context);
    }
}
