/*
 * Wraps AppModule.provideConnectivityManager in Dagger's Factory interface so the component can
 * cache it. The manager comes from the module's context through getSystemService, and a null
 * result throws NullPointerException instead of reaching the caller.
 */
package app.di;

import android.net.ConnectivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  public ConnectivityManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return proxyProvideConnectivityManager(module);
  }

  public static ConnectivityManagerFactory create(AppModule module) {
    return new ConnectivityManagerFactory(module);
  }

  public static ConnectivityManager proxyProvideConnectivityManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager());
  }
}
