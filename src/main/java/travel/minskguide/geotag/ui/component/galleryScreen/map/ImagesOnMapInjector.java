/*
 * Static setters that write the presenter and the media DAO into an ImagesOnMapActivity; they
 * depend on those fields being package-visible.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.map;

import mapdata.MapDataSource;

import travel.minskguide.geotag.repository.db.MediaTableItemDao;

public final class ImagesOnMapInjector {
  public static void setMapDataSource(ImagesOnMapActivity activity, MapDataSource presenter) {
    activity.presenter = presenter;
  }

  public static void setMediaDao(ImagesOnMapActivity activity,
      MediaTableItemDao mediaTableItemDao) {
    activity.mediaTableItemDao = mediaTableItemDao;
  }
}
