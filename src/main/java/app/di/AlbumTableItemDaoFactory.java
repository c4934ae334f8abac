/*
 * Supplies the AlbumTableItemDao to the component by delegating to AppModule.provideAlbumDao. get,
 * create and the static proxy all lead to that one module call, and a null result throws
 * NullPointerException instead of being handed out.
 */
package app.di;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumTableItemDaoFactory implements Factory<AlbumTableItemDao> {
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
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumDao());
  }
}
