/*
 * Dagger factory for the media table DAO. get delegates to proxyProvideMediaDao, which calls
 * AppModule.provideMediaDao each time and keeps nothing between calls.
 */
package app.di;

import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaTableItemDaoFactory implements Factory<MediaTableItemDao> {
  private final AppModule module;

  public MediaTableItemDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaTableItemDao get() {
    return proxyProvideMediaDao(module);
  }

  public static MediaTableItemDaoFactory create(AppModule module) {
    return new MediaTableItemDaoFactory(module);
  }

  public static MediaTableItemDao proxyProvideMediaDao(AppModule instance) {
    // Dagger's not-null check turns a null DAO from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaDao());
  }
}
