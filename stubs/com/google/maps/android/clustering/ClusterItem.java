// Stand-in for android-maps-utils (com.google.maps.android:android-maps-utils) ClusterItem: the map
// needs Google Play services, which Robolectric lacks, so the clustering library runs on stand-ins.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
