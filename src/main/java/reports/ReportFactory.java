/*
 * Gives each caller a new location update stream, built on the injected Context.
 */
package reports;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;
import location.LocationUpdatesObservable;
import observable.ApiClient;

/**
 * Makes the location streams; the Context comes through ReportFactoryInjector.
 */
public class ReportFactory {

    /**
     * Null until ReportFactoryInjector.setContext runs; getUpdatedLocation needs it set first.
     */
    Context context;

    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return LocationUpdatesObservable.observe(new ApiClient(context), request);
    }
}
