/*
 * Starts fused location updates for ProximityService once the API client is connected. The request
 * uses the service's stateRequestInterval, a fastest interval of zero, priority 100 and a 1 metre
 * minimum displacement, and callbacks are delivered on the main looper.
 */
package unnamed;

import android.os.Looper;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;
import com.google.android.gms.location.LocationRequest;

/**
 * The helper class which starts the location updates of the
 * {@link ProximityService}.
 */
public final class LocationUpdateStarter implements ApiClientCallback {

    /** The {@link ProximityService} the current instance belongs to. */
    private ProximityService service;

    /**
     * @param service the {@link ProximityService} the current instance belongs
     *            to.
     */
    public LocationUpdateStarter(ProximityService service) {
        this.service = service;
    }

    @Override
    public void onApiClientConnected(GoogleApiClient googleApiClient) {
        LocationUtils locationUtils = service.locationUtils;
        long interval = ProximityService.stateRequestInterval.get();
        // A null or disconnected client only logs an error, and no request is made.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            FusedLocationProviderApi fusedLocationApi = locationUtils.fusedLocationApi;
            LocationRequest request = new LocationRequest().setInterval(interval);
            // checkInterval and checkDisplacement validate the values that the following lines
            // store straight into the request fields.
            LocationRequest.checkInterval(0L);
            request.fastestIntervalSet = true;
            request.fastestInterval = 0L;
            // setPriority returns the request it configures, so configuredRequest keeps the
            // interval and fastest interval set above.
            LocationRequest configuredRequest = request.setPriority(100);
            LocationRequest.checkDisplacement(1.0F);
            configuredRequest.smallestDisplacement = 1.0F;
            fusedLocationApi.requestLocationUpdates(googleApiClient, configuredRequest, service,
                    Looper.getMainLooper());
        } else {
            InstoreLogger.logError("LocationUtils",
                    "Requested periodic location update with invalid API client");
        }
    }

}
