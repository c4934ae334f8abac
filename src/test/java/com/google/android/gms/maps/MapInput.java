package com.google.android.gms.maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test side of the Maps stand-in: what a user sees on the map and what he does there (a tap, a
 * drag), read from the stand-in's state and played through the listeners the screen set on it.
 */
public final class MapInput {
    private MapInput() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static int mapType(GoogleMap map) {
        return MapInput.<Integer>field(map, "mapType");
    }

    public static boolean myLocationEnabled(GoogleMap map) {
        return MapInput.<Boolean>field(map, "myLocationEnabled");
    }

    public static List<Marker> markers(GoogleMap map) {
        return new ArrayList<>(MapInput.<List<Marker>>field(map, "markers"));
    }

    public static void clickMap(GoogleMap map, LatLng latLng) {
        MapInput.<GoogleMap.OnMapClickListener>field(map, "onMapClickListener").onMapClick(latLng);
    }

    public static boolean clickMarker(GoogleMap map, Marker marker) {
        return MapInput.<GoogleMap.OnMarkerClickListener>field(map, "onMarkerClickListener").onMarkerClick(marker);
    }

    /** A long press and drag of a draggable marker to the given point. */
    public static void dragMarker(GoogleMap map, Marker marker, LatLng to) {
        if (!MapInput.<Boolean>field(marker, "draggable")) {
            return;
        }
        GoogleMap.OnMarkerDragListener listener = field(map, "onMarkerDragListener");
        listener.onMarkerDragStart(marker);
        listener.onMarkerDrag(marker);
        marker.setPosition(to);
        listener.onMarkerDrag(marker);
        listener.onMarkerDragEnd(marker);
    }

    public static android.graphics.Bitmap icon(Marker marker) {
        BitmapDescriptor icon = field(marker, "icon");
        return field(icon, "bitmap");
    }
}
