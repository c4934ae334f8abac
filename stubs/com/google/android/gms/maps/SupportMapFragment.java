// Stand-in for the Google Maps SDK (play-services-maps) SupportMapFragment: the map needs Google Play
// services, which Robolectric lacks, so getMapAsync would never call back. This fragment shows a plain
// view and calls onMapReady (posted to the main thread, as the real one does) with a GoogleMap
// stand-in that keeps its markers, camera target, type and listeners; then the camera goes idle.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            callback.onMapReady(map);
            // The real map reports its camera idle once its first frame has settled.
            handler.post(map::settle);
        });
    }
}
