// Stand-in for android-maps-utils clustering Algorithm: the map needs Google Play services, which
// Robolectric lacks, so the clustering library runs on stand-ins. This one keeps the items and makes
// one cluster of each item.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Algorithm<T extends ClusterItem> {
    private final Collection<T> items = new ArrayList<>();

    public boolean addItem(T item) {
        return items.add(item);
    }

    public Collection<T> getItems() {
        return items;
    }

    public Set<? extends Cluster<T>> getClusters(float zoom) {
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(new Cluster<T>() {
                @Override
                public Collection<T> getItems() {
                    return Collections.singletonList(item);
                }
            });
        }
        return clusters;
    }
}
