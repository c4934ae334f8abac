/*
 * Bridges AppModule.provideFrequentlyDao to Dagger's Factory. The instance from create holds the
 * module, get defers to the static proxy, and the proxy rejects a null DAO with
 * NullPointerException, so this path never yields null.
 */
package app.di;

import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrequentlyTableItemDaoFactory implements Factory<FrequentlyTableItemDao> {
  private final AppModule module;

  public FrequentlyTableItemDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FrequentlyTableItemDao get() {
    return proxyProvideFrequentlyDao(module);
  }

  public static FrequentlyTableItemDaoFactory create(AppModule module) {
    return new FrequentlyTableItemDaoFactory(module);
  }

  public static FrequentlyTableItemDao proxyProvideFrequentlyDao(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrequentlyDao());
  }
}
