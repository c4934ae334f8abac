/*
 * Dagger factory that creates a new StorageUtil from the provider's Context on every get(). The
 * instance still needs its database fields set through StorageUtilInjector.
 */
package app.export;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageUtilFactory implements Factory<StorageUtil> {
    private final Provider<Context> contextProvider;

    public StorageUtilFactory(Provider<Context> contextProvider) {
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
