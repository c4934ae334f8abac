/*
 * Dagger factory that builds a new AppSettings from the Context the provider supplies on each
 * get(); create builds one directly from a given Context.
 */
package app.export;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsFactory implements Factory<AppSettings> {
    private final Provider<Context> contextProvider;

    public AppSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSettings get() {
        return create(contextProvider.get());
    }

    public static AppSettings create(Context context) {
        return new AppSettings(context);
    }
}
