/*
 * Dagger factory handing out the system LocationManager. Each get asks
 * AppModule.provideLocationManager again, so any single shared instance comes from the module, not
 * from here.
 */
package app.di;

import android.location.LocationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  public LocationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return proxyProvideLocationManager(module);
  }

  public static LocationManagerFactory create(AppModule module) {
    return new LocationManagerFactory(module);
  }

  public static LocationManager proxyProvideLocationManager(AppModule instance) {
    // A null from the module fails here with a NullPointerException rather than later at the point
    // of use.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
  }
}
