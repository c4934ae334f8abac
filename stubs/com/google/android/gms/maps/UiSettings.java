// Stand-in for the Google Maps SDK (play-services-maps) UiSettings: the map needs Google Play services,
// which Robolectric lacks. The stand-in only keeps the flags it is given.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass, mapToolbar, myLocationButton, rotateGestures, scrollGestures, tiltGestures,
            zoomControls, zoomGestures;

    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
}
