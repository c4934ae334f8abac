/*
 * Dagger factory handing out the WifiManager from AppModule.provideWifiManager, asking the module
 * again on every get.
 */
package app.di;

import android.net.wifi.WifiManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory<WifiManager> {
  private final AppModule module;

  public WifiManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return proxyProvideWifiManager(module);
  }

  public static WifiManagerFactory create(AppModule module) {
    return new WifiManagerFactory(module);
  }

  public static WifiManager proxyProvideWifiManager(AppModule instance) {
    // Dagger's check rejects a null WifiManager from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager());
  }
}
