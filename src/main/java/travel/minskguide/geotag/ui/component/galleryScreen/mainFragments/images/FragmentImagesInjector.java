package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images;

import gallery.GalleryLoader;

import storage.FileStorage;

import app.export.AppSettings;
import app.export.StorageUtil;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * Static setters that each store one dependency in a FragmentImages field. Method and parameter
 * names do not match the fields they set; for example, injectCallback sets sortSettings and
 * injectHelper sets presenter. Go by the assigned field.
 */
public final class FragmentImagesInjector {
  public static void injectAlbumDao(FragmentImages target, AlbumTableItemDao albumDao) {
    target.albumDao = albumDao;
  }

  public static void injectCallback(FragmentImages target, AppSettings callback) {
    target.sortSettings = callback;
  }

  public static void injectFolderDao(FragmentImages target, AppDatabaseHolder folderDao) {
    target.folderRepository = folderDao;
  }

  public static void injectDatabaseHelper(FragmentImages target, FileStorage fileStorage) {
    target.dialogFactory = fileStorage;
  }

  public static void injectFavoritesDao(FragmentImages target, FavoritesTableItemDao favoritesDao) {
    target.favoritesDao = favoritesDao;
  }

  public static void injectMediaDao(FragmentImages target, MediaTableItemDao mediaDao) {
    target.mediaDao = mediaDao;
  }

  public static void injectHelper(FragmentImages target, GalleryLoader helper) {
    target.presenter = helper;
  }

  public static void injectTracker(FragmentImages target, StorageUtil tracker) {
    target.fileMover = tracker;
  }

}
