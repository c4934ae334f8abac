package maplayer;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import presenter.AddressView;
import settings.SettingsHolder;

/**
 * The camera screen's presenter: looks up the address of a position with the platform Geocoder
 * on an io thread and hands it to the attached view on the main thread. Lookups that fail or find
 * nothing leave the view as it is.
 */
public class MapLayer {
    private final SettingsHolder settingsHolder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AddressView view;

    public MapLayer(SettingsHolder settingsHolder) {
        this.settingsHolder = settingsHolder;
    }

    public void attachView(AddressView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void requestAddress(double lat, double lng) {
        final Context context = settingsHolder.getContext();
        disposables.add(Observable
                .fromCallable(() -> findAddresses(context, lat, lng))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, e -> Log.d("MapLayer", "Address lookup failed: " + e.getMessage())));
    }

    private static List<Address> findAddresses(Context context, double lat, double lng) throws Exception {
        List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
        return addresses == null ? new ArrayList<>() : addresses;
    }

    private void deliver(List<Address> addresses) {
        if (view != null && !addresses.isEmpty()) {
            view.onAddressResolved(addresses);
        }
    }
}
