/*
 * Dagger factory for MediaRepository. get and the static proxy share one path into
 * AppModule.provideMediaRepository, so direct callers get the same null check as injection.
 */
package app.di;

import geotag.media.MediaRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaRepositoryFactory implements Factory<MediaRepository> {
  private final AppModule module;

  public MediaRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaRepository get() {
    return proxyProvideMediaRepository(module);
  }

  public static MediaRepositoryFactory create(AppModule module) {
    return new MediaRepositoryFactory(module);
  }

  public static MediaRepository proxyProvideMediaRepository(AppModule instance) {
    // Throws NullPointerException when the module returns null; otherwise returns the module's
    // value unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaRepository());
  }
}
