// Stand-in for the Google Maps SDK (play-services-maps) Marker: the map needs Google Play services,
// which Robolectric lacks. A marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;

    /** Made by the stand-in GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        position = options.getPosition();
        icon = options.getIcon();
        draggable = options.draggable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }
}
