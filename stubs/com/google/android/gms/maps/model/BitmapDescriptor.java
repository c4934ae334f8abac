// Stand-in for the Google Maps SDK (play-services-maps) BitmapDescriptor: the map needs Google Play
// services, which Robolectric lacks. Holds the marker icon bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
