/*
 * Dagger factory for the recently table DAO. Both get and the static proxy call
 * AppModule.provideRecentlyDao, so any caching belongs to the module or the component.
 */
package app.di;

import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentlyTableItemDaoFactory implements Factory<RecentlyTableItemDao> {
  private final AppModule module;

  public RecentlyTableItemDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RecentlyTableItemDao get() {
    return proxyProvideRecentlyDao(module);
  }

  public static RecentlyTableItemDaoFactory create(AppModule module) {
    return new RecentlyTableItemDaoFactory(module);
  }

  public static RecentlyTableItemDao proxyProvideRecentlyDao(AppModule instance) {
    // Throws NullPointerException if provideRecentlyDao returns null, so consumers may rely on a
    // non-null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideRecentlyDao());
  }
}
