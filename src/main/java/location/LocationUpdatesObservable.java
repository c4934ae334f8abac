package location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import l7.e_2;
import l7.f_2;

import observable.ApiClient;
import observable.ApiObservable;

/**
 * Wraps fused location updates as an e_2 stream built in observe.
 */
public class LocationUpdatesObservable extends ApiObservable<Location> {

    private final LocationRequest request;
    /**
     * Replaced on each startUpdates, so stopUpdates removes only the most recently registered
     * listener.
     */
    private LocationListener listener;

    private LocationUpdatesObservable(ApiClient apiClient, LocationRequest request) {
        super(apiClient);
        this.request = request;
    }

    public static e_2<Location> observe(ApiClient apiClient, LocationRequest request) {
        e_2<Location> observable = e_2.c(new LocationUpdatesObservable(apiClient, request));

        int numUpdates = request.U0();
        // Zero, negative and Integer.MAX_VALUE counts return the stream unchanged; only a count
        // such as 5 goes through v(5).
        if (numUpdates <= 0 || numUpdates == Integer.MAX_VALUE) {
            return observable;
        } else {
            return observable.v(numUpdates);
        }
    }

    @Override
    protected void stopUpdates(GoogleApiClient connection) {
        if (connection.j()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(connection, listener);
        }
    }

    @Override
    protected void startUpdates(GoogleApiClient connection, f_2<? super Location> observer) {
        listener = new WeakLocationListener(observer);
        LocationServices.FusedLocationApi.requestLocationUpdates(connection, request, listener);
    }

    // Holds the subscriber weakly so the location callback does not keep it alive.
    private static class WeakLocationListener implements LocationListener {

        private final WeakReference<f_2<? super Location>> observerRef;

        WeakLocationListener(f_2<? super Location> observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Once the subscriber is collected, updates are dropped here, yet the listener stays
            // registered until stopUpdates runs.
            f_2<? super  Location> observer = observerRef.get();
            if (observer != null) {
                observer.d(location);
            }
        }
    }
}
