/*
 * Dagger factory that obtains Preferences from AppModule.providePreferences on each get, holding
 * only the module it was created with.
 */
package app.di;

import prefs.Preferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<Preferences> {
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
    // A null Preferences from the module raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences());
  }
}
