/*
 * Assigns GalleryActivity's injected fields from outside the class. Each static setter writes one
 * package-private field with no check, so a null argument leaves that field null until the
 * activity first uses it. The setters are independent of each other and can run in any order. All
 * of them must run before initViews, which reads albumDao, mediaConverter and fileManager.
 */
package travel.minskguide.geotag.ui.component.galleryScreen;

import app.export.StorageUtil;

import geotag.media.MediaRepository;
import geotag.media.VideoRepository;

import imageloader.ImageLoader;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;

/**
 * Static setters that each store one dependency in a GalleryActivity field.
 */
public final class GalleryActivityInjector {
    public static void setMediaDao(GalleryActivity target, MediaTableItemDao mediaDao) {
        target.mediaDao = mediaDao;
    }

    public static void setFavoritesDao(GalleryActivity target, FavoritesTableItemDao favoritesDao) {
        target.favoritesDao = favoritesDao;
    }

    public static void setFrequentlyDao(GalleryActivity target, FrequentlyTableItemDao frequentlyDao) {
        target.frequentlyDao = frequentlyDao;
    }

    public static void setRecentlyDao(GalleryActivity target, RecentlyTableItemDao recentlyDao) {
        target.recentlyDao = recentlyDao;
    }

    public static void setAlbumDao(GalleryActivity target, AlbumTableItemDao albumDao) {
        target.albumDao = albumDao;
    }

    /**
     * Stores the ImageLoader that type 1 loads from.
     */
    public static void setGalleryPresenter(GalleryActivity target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    /**
     * Stores the MediaRepository behind types 2, 6 and 8.
     */
    public static void setImageRepository(GalleryActivity target, MediaRepository mediaRepository) {
        target.mediaRepository = mediaRepository;
    }

    /**
     * Stores the VideoRepository behind type 7.
     */
    public static void setPathRepository(GalleryActivity target, VideoRepository videoRepository) {
        target.videoRepository = videoRepository;
    }

    public static void setFileManager(GalleryActivity target, StorageUtil fileManager) {
        target.fileManager = fileManager;
    }

    public static void setMediaConverter(GalleryActivity target, AppDatabaseHolder mediaConverter) {
        target.mediaConverter = mediaConverter;
    }
}
