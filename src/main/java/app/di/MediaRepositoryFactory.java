package app.di;

import geotag.media.MediaRepository;

public final class MediaRepositoryFactory implements dagger.internal.Factory<MediaRepository> {
  private final AppModule module;

  public MediaRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaRepository get() {
    return proxyProvideSettingsStore(module);
  }

  public static MediaRepositoryFactory create(AppModule module) {
    return new MediaRepositoryFactory(module);
  }

  public static MediaRepository proxyProvideSettingsStore(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsStore());
  }
}
