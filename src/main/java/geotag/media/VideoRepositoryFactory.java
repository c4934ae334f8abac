/*
 * Dagger factory for VideoRepository; both methods build a new instance on every call, with no
 * caching.
 */
package geotag.media;

import dagger.internal.Factory;

/**
 * Factory that creates {@link VideoRepository} instances.
 */
public final class VideoRepositoryFactory implements Factory<VideoRepository> {

    public static VideoRepository create() {
        return new VideoRepository();
    }

    @Override
    public VideoRepository get() {
        return create();
    }
}
