package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;

/** Stops the fused location updates upon the Google Api Client connection established. */
public final class LocationUpdateRemover implements ApiClientCallback {

    /** The {@link ProximityService} this callback belongs to. */
    private ProximityService service;

    /** @param service the {@link ProximityService} this callback belongs to. */
    public LocationUpdateRemover(ProximityService service) {
        this.service = service;
    }

    @Override
    public void onApiClientConnected(GoogleApiClient googleApiClient) {
        LocationUtils locationUtils = service.locationUtils;
        // A null client only logs an error, and any running updates stay active.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // The service is the listener passed when updates were requested, so it identifies
            // which updates to remove.
            locationUtils.fusedLocationApi.removeLocationUpdates(googleApiClient, service);
        } else {
            InstoreLogger.logError("LocationUtils",
                    "Removed periodic location updates with invalid API client");
        }
    }
}
