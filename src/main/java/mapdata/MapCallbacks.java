package mapdata;

import android.location.Location;

import geotag.media.ClusterMarker;

/**
 * What MapDataSource reports to the map screen.
 */
public interface MapCallbacks {

    void onLocationReceived(Location location);

    void addMarker(ClusterMarker marker);
}
