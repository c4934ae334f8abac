// Stand-in for the Google Maps SDK (play-services-maps) CameraUpdateFactory: the map needs Google Play
// services, which Robolectric lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
