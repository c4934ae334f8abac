package imagefiles;

import geotag.media.VideoRepository;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * Creates {@link ImageFileLoader} instances; the Context comes afterwards through
 * ImageFileLoaderInjector.
 */
public final class ImageFileLoaderFactory {
    public static ImageFileLoader create(MediaTableItemDao mediaDao, VideoRepository videoRepository) {
        return new ImageFileLoader(mediaDao, videoRepository);
    }
}
