/*
 * Blocking fetch of the device's current fused location, together with a tracked state that others
 * learn of through a LOCATION_HELPER_STATE_CHANGED broadcast. Each call connects a fresh API
 * client, asks LocationUtils for a location, updates the state from the answer and disconnects.
 * Mock locations are dropped unless the allow_mock_locations resource is true, and connection
 * failures give null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

public final class LocationHelper {
    private static LocationHelper instance;
    private final Context context;
    private final LocationUtils locationProvider;
    /**
     * 2 after a non-stale location; otherwise 1 if all required permissions are held and 0 if not.
     * Starts at 0.
     */
    public int state;

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext(), LocationUtils.getInstance(context));
        }
        return instance;
    }

    private LocationHelper(Context context, LocationUtils locationProvider) {
        this.context = context;
        this.locationProvider = locationProvider;
    }

    private void updateState(LocationResponse geofencedLocation) {
        int previousState = this.state;
        if (geofencedLocation == null || geofencedLocation.isStale()) {
            PermissionUtils permissionUtils = PermissionUtils.getInstance(this.context);
            this.state = permissionUtils.hasAllRequiredPermissions() ? 1 : 0;
        } else {
            this.state = 2;
        }
        // The broadcast goes out only when the value changes, so repeated calls with the same
        // outcome send nothing.
        if (previousState != this.state) {
            AppSettingsProvider.getInstance(this.context).sendBroadcast(new Intent("LOCATION_HELPER_STATE_CHANGED"));
        }
    }

    public final LocationResponse getLocation(int priority, float accuracy, long timeoutMillis) {
        // Must run off the main thread; the request can wait up to timeoutMillis.
        Preconditions.checkNotMainThread("This is a blocking call");
        LocationResponse result;
        GoogleApiClient apiClient = (new GoogleApiClientBuilder(this.context)).addApi(FusedLocationApiHolder.API).build();
        try {
            result = this.locationProvider.requestCurrentLocation(apiClient, priority, accuracy, timeoutMillis);
            this.updateState(result);
            apiClient.disconnect();
            // A result whose location is null is returned as it is, not as null.
            if (result.location != null) {
                Bundle extras = result.location.getExtras();
                boolean rejectMock;
                // Mock locations are dropped unless the build allows them
                if (extras != null && extras.getBoolean("mockLocation", false)
                        && !context.getResources().getBoolean(R.bool.allow_mock_locations)) {
                    rejectMock = true;
                } else {
                    rejectMock = false;
                }
                // Only the mockLocation flag in the extras marks a reading as mock. A rejected
                // reading makes the whole return value null, even though updateState has already
                // set the state to 2 from it.
                if (rejectMock) {
                    result = null;
                }
            }
        } catch (LocationApiException e) {
            // A failed connection counts as no location, so the state falls back to the permission
            // check before the client is disconnected.
            this.updateState(null);
            apiClient.disconnect();
            String status = String.valueOf(e.status);
            InstoreLogger.logError("LocationHelper", (new StringBuilder(38 + String.valueOf(status).length())).append("Failed to connect to googleApiClient: ").append(status).toString());
            result = null;
        }
        return result;
    }
}
