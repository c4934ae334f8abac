package app.di;

import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;

/**
 * Every get() goes through AppModule.provideDatabase(); the factory itself keeps no DAO.
 */
public final class FavoritesTableItemDaoFactory implements k7.c_2<FavoritesTableItemDao> {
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
    return k7.e_2.d(instance.provideFavoritesDao());
  }
}
