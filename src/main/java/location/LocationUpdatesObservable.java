/*
 * Turns fused location updates into an RxJava Observable of Location. observe wraps a new instance
 * with Observable.create and may limit it with take. startUpdates stores a listener in a field and
 * registers it with the request. stopUpdates unregisters that same stored listener, but only while
 * the client is connected, so it relies on startUpdates having set the field first.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import observable.ApiClient;
import observable.ApiObservable;

/**
 * Wraps fused location updates as an Observable stream built in observe.
 */
public class LocationUpdatesObservable extends ApiObservable<Location> {

    /**
     * Passed unchanged to requestLocationUpdates each time startUpdates runs.
     */
    private final LocationRequest request;
    private LocationListener listener;

    private LocationUpdatesObservable(ApiClient apiClient, LocationRequest request) {
        super(apiClient);
        this.request = request;
    }

    public static Observable<Location> observe(ApiClient apiClient, LocationRequest request) {
        Observable<Location> observable = Observable.create(new LocationUpdatesObservable(apiClient, request));

        int numUpdates = request.getNumUpdates();
        // Zero, negative and Integer.MAX_VALUE counts return the stream unchanged; only a count
        // such as 5 goes through take(5).
        if (numUpdates <= 0 || numUpdates == Integer.MAX_VALUE) {
            return observable;
        } else {
            // take completes the stream after the nth location and disposes the upstream
            // subscription.
            return observable.take(numUpdates);
        }
    }

    @Override
    protected void stopUpdates(GoogleApiClient connection) {
        // Removal is skipped when the client is no longer connected.
        if (connection.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(connection, listener);
        }
    }

    @Override
    protected void startUpdates(GoogleApiClient connection, ObservableEmitter<? super Location> observer) {
        // A new listener replaces any earlier one in the field, so stopUpdates removes only the
        // latest registration.
        listener = new WeakLocationListener(observer);
        LocationServices.FusedLocationApi.requestLocationUpdates(connection, request, listener);
    }

    // Holds the subscriber weakly so the location callback does not keep it alive.
    private static class WeakLocationListener implements LocationListener {

        private final WeakReference<ObservableEmitter<? super Location>> observerRef;

        WeakLocationListener(ObservableEmitter<? super Location> observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onLocationChanged(Location location) {
            // If the emitter has been garbage-collected, the location is dropped silently, and the
            // listener stays registered until stopUpdates removes it.
            ObservableEmitter<? super  Location> observer = observerRef.get();
            if (observer != null) {
                observer.onNext(location);
            }
        }
    }
}
