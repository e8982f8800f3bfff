/*
 * Checks location settings in two stages. First it asks the Play services location settings API
 * whether current settings satisfy a location request; on status code 6 it returns the type-5
 * error whose recovery action launches that status's resolution. If the first stage yields no
 * error, it checks whether the network location provider is enabled and returns the type-5 error
 * with a settings-screen action when it is not. checkLocationSettings blocks on a GoogleApiClient
 * connect and result, so getUserError guards against the main thread, and the method is
 * synchronized so checks on one instance run one at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.concurrent.TimeUnit;

public final class LocationSettingsErrorChecker extends ProximityErrorChecker {
    private final ProximityResourceProvider resources;

    public LocationSettingsErrorChecker(ProximityResourceProvider resources) {
        this.resources = resources;
    }

    @Override
    public final synchronized ProximityUserError getUserError(Activity activity) {
        ProximityUserError error = null;
        // The client connect and the settings await below block for up to their configured
        // timeouts, which is why this check guards against the main thread.
        Preconditions.checkNotMainThread("shouldn't check for errors on main thread as they may hang");
        Status settingsStatus = checkLocationSettings(activity);
        // A null status, from a failed connect or a missing result, or any code other than 6
        // leaves error null and falls through to the provider check.
        if (settingsStatus == null || settingsStatus.getStatusCode() != 6) {
            error = null;
        } else {
            ProximityUserError locationError = buildLocationError(activity);
            // Keeps the settings action's label but swaps its PendingIntent for the status
            // resolution; if buildLocationError attached no action because no settings activity
            // exists, no action is attached here either.
            RecoveryAction action = locationError.recoveryActions != null ?
                    new RecoveryAction(locationError.recoveryActions.labelResId, settingsStatus.getResolution()) : null;
            // The copy constructor takes every field from locationError, and only recoveryActions
            // is replaced on the next line.
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity, locationError);
            builder.recoveryActions = action;
            error = builder.build();
        }
        // This runs both when settings passed and when the status was unavailable, so a disabled
        // network provider still yields the error with its settings-screen action.
        if (error == null) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return buildLocationError(activity);
            }
        }
        return error;
    }

    private final ProximityUserError buildLocationError(Context context) {
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(context);
        builder.titleResId = this.resources.getTitleResId(5);
        builder.textResId = this.resources.getTextResId(5);
        // imageResId receives the action-icon drawable, while the action label comes from
        // getImageResId, which returns a string resource for type 5.
        builder.imageResId = this.resources.getActionIconResId(5);
        return builder.withRecoveryAction(
                this.resources.getImageResId(5),
                SettingsIntents.getLocationSettingsIntent()).build();
    }

    /**
     * Returns the Status of a location settings check, or null when the client cannot connect or
     * the call returns no result; the client is created and torn down on every call.
     */
    public static Status checkLocationSettings(Context context) {
        boolean statusPresent = true;
        GoogleApiClient googleApiClient = new GoogleApiClientBuilder(context)
                .addApi(FusedLocationApiHolder.API).build();
        try {
            // Waits at most connectDelaySeconds, read from the config flag, for the client to
            // connect.
            ConnectionResult result = googleApiClient.blockingConnect(
                    ConsumerApiFlags.connectDelaySeconds.get().longValue(),
                    TimeUnit.SECONDS);
            if (!result.isSuccess()) {
                String valueOf = String.valueOf(result);
                InstoreLogger.logError("LocationSettingsChecker",
                        new StringBuilder(String.valueOf(valueOf).length() + 36)
                                .append("cannot connect to google api client:")
                                .append(valueOf)
                                .toString());
                return null;
            }
            LocationSettingsApi settingsApi = FusedLocationApiHolder.settingsApi;
            // The request asks for BLE only when the device reports the Bluetooth LE system
            // feature.
            boolean lacksBluetoothLe = !context.getPackageManager()
                    .hasSystemFeature("android.hardware.bluetooth_le");
            LocationSettingsRequestBuilder builder = new LocationSettingsRequestBuilder();
            LocationRequest locationRequest = new LocationRequest().setPriority(102);
            builder.requests.add(locationRequest);
            builder.needBle = !lacksBluetoothLe;
            LocationSettingsResult settingsResult = (LocationSettingsResult) settingsApi.checkLocationSettings(
                    googleApiClient, new LocationSettingsRequest(
                    builder.requests, false, builder.needBle, false)).await(
                    ConsumerApiFlags.connectDelaySecondsAlt.get().longValue(),
                    TimeUnit.SECONDS);
            if (settingsResult == null) {
                InstoreLogger.logWtf("LocationSettingsChecker",
                        "Didn't get result of location request settings call");
                statusPresent = false;
            }
            // statusPresent is cleared only when settingsResult is null, so the field is read only
            // from a non-null result.
            Status status = statusPresent ? settingsResult.status : null;
            return status;
        } finally {
            // Runs on every exit, including the early null return and any exception, so the client
            // is always disconnected.
            googleApiClient.disconnect();
        }
    }
}
