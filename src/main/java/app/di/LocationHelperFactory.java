package app.di;

import location.LocationHelper;

public final class LocationHelperFactory implements dagger.internal.Factory<LocationHelper> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationHelper());
  }
}
