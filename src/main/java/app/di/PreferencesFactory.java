package app.di;

import prefs.Preferences;

public final class PreferencesFactory implements dagger.internal.Factory<Preferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return proxyProvidePreferences(module);
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  public static Preferences proxyProvidePreferences(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePreferences());
  }
}
