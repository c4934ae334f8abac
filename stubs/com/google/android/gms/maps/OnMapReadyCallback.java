// Stand-in for the Google Maps SDK (play-services-maps) OnMapReadyCallback: the map needs Google Play
// services, which Robolectric lacks; the stand-in SupportMapFragment calls it with a stand-in GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
