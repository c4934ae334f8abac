// Stand-in for android-maps-utils DefaultClusterRenderer: the map needs Google Play services, which
// Robolectric lacks, so the clustering library runs on stand-ins. It renders into the stand-in
// GoogleMap through the same protected callbacks as the real renderer: each item gets its own
// marker (onBeforeClusterItemRendered, then onClusterItemRendered); it never groups items under one
// marker. An item keeps its marker.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final GoogleMap map;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Cluster<T> cluster : clusters) {
            for (T item : cluster.getItems()) {
                if (itemMarkers.containsKey(item)) {
                    continue;
                }
                MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, markerOptions);
                Marker marker = map.addMarker(markerOptions);
                itemMarkers.put(item, marker);
                markerItems.put(marker, item);
                onClusterItemRendered(item, marker);
            }
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return false;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    @Override
    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }
}
