// Stand-in for Google Play services location (play-services-location) LocationServices: Robolectric
// lacks Google Play services. API names the location API for a GoogleApiClient; FusedLocationApi
// hands requests on to the platform LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
