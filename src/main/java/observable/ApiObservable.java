/*
 * Base for RxJava location streams on the Play services client: subclasses choose what to request
 * in startUpdates and how to undo it in stopUpdates, while this class owns connecting, routing the
 * connection callbacks to the emitter and teardown.
 */
package observable;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Each subscription builds and connects its own location API client; once connected,
 * startUpdates feeds the emitter. Disposing runs stopUpdates and disconnects. A failed or
 * suspended connection ends the stream with an error.
 */
public abstract class ApiObservable<T> implements ObservableOnSubscribe<T> {

    private final ApiClient apiClient;

    protected ApiObservable(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        Connection connection = new Connection(emitter);
        GoogleApiClient client = new GoogleApiClient.Builder(apiClient.getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connection)
                .addOnConnectionFailedListener(connection)
                .build();
        // The client is handed to the callback object after build, since the builder needs the
        // callbacks before the client exists; it must be set before connect so onConnected finds
        // it.
        connection.client = client;
        // The cancellable is registered before connect, so disposing even before onConnected still
        // disconnects; stopUpdates can therefore run on a client whose updates never started.
        emitter.setCancellable(() -> {
            stopUpdates(client);
            client.disconnect();
        });
        client.connect();
    }

    protected abstract void startUpdates(GoogleApiClient client, ObservableEmitter<? super T> emitter);

    protected abstract void stopUpdates(GoogleApiClient client);

    private class Connection implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        private final ObservableEmitter<T> emitter;
        private GoogleApiClient client;

        Connection(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            try {
                // Anything the subclass throws becomes a stream error instead of escaping the Play
                // services callback.
                startUpdates(client, emitter);
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // A suspension ends the stream for good; nothing here waits for the client to
            // reconnect.
            emitter.onError(new IllegalStateException("Location API connection suspended: " + cause));
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            emitter.onError(new IllegalStateException("Location API connection failed: " + result.getErrorCode()));
        }
    }
}
