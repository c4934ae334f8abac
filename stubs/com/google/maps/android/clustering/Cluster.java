// Stand-in for android-maps-utils Cluster: the map needs Google Play services, which Robolectric
// lacks, so the clustering library runs on stand-ins.
package com.google.maps.android.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    Collection<T> getItems();
}
