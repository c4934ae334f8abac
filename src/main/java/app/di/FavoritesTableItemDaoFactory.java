/*
 * Adapts AppModule.provideFavoritesDao to Dagger's Factory so the component can wrap it in a
 * caching provider. Each get on this plain factory asks the module again, and a null DAO throws
 * NullPointerException.
 */
package app.di;

import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesTableItemDaoFactory implements Factory<FavoritesTableItemDao> {
  private final AppModule module;

  public FavoritesTableItemDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FavoritesTableItemDao get() {
    return proxyProvideFavoritesDao(module);
  }

  public static FavoritesTableItemDaoFactory create(AppModule module) {
    return new FavoritesTableItemDaoFactory(module);
  }

  public static FavoritesTableItemDao proxyProvideFavoritesDao(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesDao());
  }
}
