package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images;

import galleryloader.GalleryLoader;

import storage.FileStorage;

import app.export.AppSettings;
import app.export.StorageUtil;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * Static setters that each store one dependency in a FragmentImages field. Method and parameter
 * names do not match the fields they set; for example, setSettings sets sortSettings and
 * setGalleryLoader sets presenter. Go by the assigned field.
 */
public final class FragmentImagesInjector {
  public static void setAlbumDao(FragmentImages target, AlbumTableItemDao albumDao) {
    target.albumDao = albumDao;
  }

  public static void setSettings(FragmentImages target, AppSettings callback) {
    target.sortSettings = callback;
  }

  public static void setDatabaseHolder(FragmentImages target, AppDatabaseHolder folderDao) {
    target.folderRepository = folderDao;
  }

  public static void setFileStorage(FragmentImages target, FileStorage fileStorage) {
    target.dialogFactory = fileStorage;
  }

  public static void setFavoritesDao(FragmentImages target, FavoritesTableItemDao favoritesDao) {
    target.favoritesDao = favoritesDao;
  }

  public static void setMediaDao(FragmentImages target, MediaTableItemDao mediaDao) {
    target.mediaDao = mediaDao;
  }

  public static void setGalleryLoader(FragmentImages target, GalleryLoader helper) {
    target.presenter = helper;
  }

  public static void setBaseHelper(FragmentImages target, StorageUtil tracker) {
    target.fileMover = tracker;
  }

}
