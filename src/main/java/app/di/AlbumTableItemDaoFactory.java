package app.di;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;

/**
 * Every get() calls provideAlbumDao() again; this class stores no result.
 */
public final class AlbumTableItemDaoFactory implements k7.c_2<AlbumTableItemDao> {
  private final AppModule module;

  public AlbumTableItemDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlbumTableItemDao get() {
    return proxyProvideAlbumDao(module);
  }

  public static AlbumTableItemDaoFactory create(AppModule module) {
    return new AlbumTableItemDaoFactory(module);
  }

  public static AlbumTableItemDao proxyProvideAlbumDao(AppModule instance) {
    return k7.e_2.d(instance.provideAlbumDao());
  }
}
