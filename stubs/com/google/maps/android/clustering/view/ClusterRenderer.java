// Stand-in for android-maps-utils ClusterRenderer: the map needs Google Play services, which
// Robolectric lacks, so the clustering library runs on stand-ins.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The item a marker shows, or null. */
    T getClusterItem(Marker marker);
}
