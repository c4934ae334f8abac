package app.export;

import android.content.Context;

/**
 * Returns a new AppSettings on every call. Its context field stays null until AppSettingsInjector
 * sets it.
 */
public final class AppSettingsFactory implements dagger.internal.Factory<AppSettings> {
    private final javax.inject.Provider<Context> contextProvider;

    public AppSettingsFactory(javax.inject.Provider<Context> contextProvider) {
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
