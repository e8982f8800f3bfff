package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Wrapper of {@link GoogleApiClient} with location and activity recognition APIs added.
 *
 */
public final class LocationClientHolder implements ConnectionCallbacks {
    /** The {@link GoogleApiClient} that connects the location and activity APIs. */
    private GoogleApiClient client;

    /**
     * Collects the callback while the client is not connected and executes them once
     * the client is connected.
     */
    private BlockingQueue<ApiClientCallback> pendingCallbacks =
            new ArrayBlockingQueue<ApiClientCallback>(10);

    /**
     * @param context The context to obtain the application context from.
     */
    public LocationClientHolder(Context context) {
        // Only the application context is kept, so the long-lived client does not hold on to an
        // activity or service.
        context = context.getApplicationContext();
        GoogleApiClientBuilder builder = new GoogleApiClientBuilder(context)
                .addApi(FusedLocationApiHolder.API)
                .addApi(ActivityApi.API);
        builder.connectionCallbacks.add(this);
        client = builder.build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // This drains the callbacks queued while disconnected, in the order they were registered.
        while (!pendingCallbacks.isEmpty()) {
            pendingCallbacks.remove().onApiClientConnected(client);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.connect();
    }

    /**
     * Registers the given {@link ApiClientCallback} to be executed as soon as the API client is
     * available.
     *
     * @param apiClientCallback The callback to be executed.
     */
    public void registerCallback(ApiClientCallback apiClientCallback) {
        if (client.isConnected()) {
            apiClientCallback.onApiClientConnected(client);
        } else {
            // The queue holds at most 10 callbacks. add throws IllegalStateException when it is
            // full.
            pendingCallbacks.add(apiClientCallback);
            if (!client.isConnecting()) {
                client.connect();
            }
        }
    }

}
