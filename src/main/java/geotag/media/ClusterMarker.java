package geotag.media;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

import travel.minskguide.geotag.repository.db.MediaTableItem;

//********************************************************************************************
// Данные маркера на карте
//********************************************************************************************
public class ClusterMarker implements ClusterItem {
    private MediaTableItem item;
    private LatLng position;

    public ClusterMarker(MediaTableItem item) {
        this.item = item;
    }

    public ClusterMarker(double lat, double lng) {
        position = new LatLng(lat, lng);
    }

    public MediaTableItem getItem() {
        return item;
    }

    @Override
    public LatLng getPosition() {
        // Markers made with the coordinate constructor have a null item and report their position.
        if (this.item == null)
            return position;
        try {
            return this.item.getLocation();
        } catch (NullPointerException e) {
            return new LatLng(0, 0);
        }
    }

    // No info window: the marker shows the photo itself.
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
