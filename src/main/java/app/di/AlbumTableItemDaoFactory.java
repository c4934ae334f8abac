package app.di;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;

/**
 * Every get() calls provideAlbumDao() again; this class stores no result.
 */
public final class AlbumTableItemDaoFactory implements dagger.internal.Factory<AlbumTableItemDao> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAlbumDao());
  }
}
