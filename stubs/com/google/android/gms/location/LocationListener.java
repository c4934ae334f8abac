// Stand-in for Google Play services location (play-services-location) LocationListener: Robolectric
// lacks Google Play services; the stand-in FusedLocationApi delivers platform fixes to it.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
