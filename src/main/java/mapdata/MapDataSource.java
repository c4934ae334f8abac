package mapdata;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import geotag.media.ClusterMarker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import reports.ReportFactory;
import settings.SettingsHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * Data side of the map screen: turns the given items into cluster markers and runs the location
 * updates, reporting both to the attached MapCallbacks.
 */
public class MapDataSource {

    private final ReportFactory reportFactory;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable locationUpdates;
    private MapCallbacks view;

    MapDataSource(ReportFactory reportFactory, SettingsHolder settingsHolder) {
        this.reportFactory = reportFactory;
    }

    public void attachView(MapCallbacks view) {
        this.view = view;
    }

    public void detachView() {
        stopLocationUpdates();
        disposables.clear();
        view = null;
    }

    /**
     * Reads each item's position off the main thread and hands every item that has one to the view
     * as a marker, one by one. Items at (0, 0), which getLocation returns when there is none, are
     * left out. The marker icon size is the screen's own; the renderer makes the icons.
     */
    public void loadMarkers(List<MediaTableItem> items, int width, int height) {
        disposables.add(Observable.fromIterable(items)
                .filter(item -> !new LatLng(0, 0).equals(item.getLocation()))
                .map(ClusterMarker::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(marker -> {
                    if (view != null) {
                        view.addMarker(marker);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Location updates come on the main thread until stopLocationUpdates.
     */
    public void startLocationUpdates() {
        stopLocationUpdates();
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000);
        locationUpdates = reportFactory.getUpdatedLocation(request)
                .subscribe(this::onLocation, Throwable::printStackTrace);
    }

    public void stopLocationUpdates() {
        if (locationUpdates != null) {
            locationUpdates.dispose();
            locationUpdates = null;
        }
    }

    private void onLocation(Location location) {
        if (view != null) {
            view.onLocationReceived(location);
        }
    }
}
