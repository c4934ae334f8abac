// Stand-in for the Google Maps SDK (play-services-maps) UiSettings: the map needs Google Play services,
// which Robolectric lacks. The stand-in map draws no controls and takes no gestures, so the flags
// change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) { }
    public void setMapToolbarEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setScrollGesturesEnabled(boolean enabled) { }
    public void setTiltGesturesEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setZoomGesturesEnabled(boolean enabled) { }
}
