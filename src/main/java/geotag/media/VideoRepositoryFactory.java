package geotag.media;

import k7.c_2;

/**
 * Factory that creates {@link VideoRepository} instances.
 */
public final class VideoRepositoryFactory implements c_2<VideoRepository> {

    /**
     * Static, and each call returns a new repository with its own video list.
     */
    public static VideoRepository create() {
        return new VideoRepository();
    }
}
