/*
 * Dagger factory that supplies a LocationHelper by calling AppModule.provideLocationHelper on
 * every get; it keeps no instance itself.
 */
package app.di;

import location.LocationHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationHelperFactory implements Factory<LocationHelper> {
  private final AppModule module;

  public LocationHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationHelper get() {
    return proxyProvideLocationHelper(module);
  }

  public static LocationHelperFactory create(AppModule module) {
    return new LocationHelperFactory(module);
  }

  public static LocationHelper proxyProvideLocationHelper(AppModule instance) {
    // Dagger's check throws a NullPointerException if the provides method returns null, so null
    // never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper());
  }
}
