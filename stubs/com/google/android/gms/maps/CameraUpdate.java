// Stand-in for the Google Maps SDK (play-services-maps) CameraUpdate: the map needs Google Play
// services, which Robolectric lacks. Holds the target to move the camera to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
