package app.di;

import travel.minskguide.geotag.repository.db.MediaTableItemDao;

public final class MediaTableItemDaoFactory implements dagger.internal.Factory<MediaTableItemDao> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMediaDao());
  }
}
