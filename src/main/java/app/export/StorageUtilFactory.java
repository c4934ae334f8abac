package app.export;

import android.content.Context;

/**
 * Builds a new StorageUtil on every call. Its DAO fields stay null until StorageUtilInjector sets
 * them.
 */
public final class StorageUtilFactory implements dagger.internal.Factory<StorageUtil> {
    private final javax.inject.Provider<Context> contextProvider;

    public StorageUtilFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StorageUtil get() {
        return create(contextProvider.get());
    }

    public static StorageUtil create(Context context) {
        return new StorageUtil(context);
    }
}
