package app.di;

import android.net.ConnectivityManager;

/**
 * The manager comes from the module's own Context, not its application Context as WifiManager
 * does.
 */
public final class ConnectivityManagerFactory implements dagger.internal.Factory<ConnectivityManager> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager());
  }
}
