// Stand-in for the Google Maps SDK (play-services-maps) CameraPosition: the map needs Google Play
// services, which Robolectric lacks. The camera's target and zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
