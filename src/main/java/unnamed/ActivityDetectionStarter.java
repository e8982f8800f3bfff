package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.precision.service.ProximityService;

/** Starts the activity detection upon the Google Api Client connected. */
public final class ActivityDetectionStarter implements ApiClientCallback {

    /** The {@link ProximityService} this object belongs to. */
    private ProximityService service;

    /**
     * @param service the {@link ProximityService} this object belongs to.
     */
    public ActivityDetectionStarter(ProximityService service) {
        this.service = service;
    }

    @Override
    public void onApiClientConnected(GoogleApiClient googleApiClient) {
        // Requests activity updates
        getActivityRecognitionClient().requestActivityUpdates(
                googleApiClient,
                ProximityService.stateRequestInterval.get(),
                getPendingIntent(service));
    }

    /**
     * Gets a PendingIntent to be sent for each activity detection.
     *
     * @param context The {@link Context} to generate the pending intent for.
     * @return An intent for subscribing the detection results.
     */
    private PendingIntent getPendingIntent(Context context) {
        // The action, package and request code 0 must match those in ActivityDetectionRemover.
        // Otherwise removal builds a different PendingIntent and the updates keep arriving.
        Intent intent = new Intent(
                "com.google.android.apps.instore.consumer.precision.service.action_activity_detected");
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and replaces its extras,
        // so repeated starts do not create duplicates.
        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Gets the activity recognition API of the service.
     *
     * @return The {@link ActivityRecognitionApi} of the service.
     */
    private ActivityRecognitionApi getActivityRecognitionClient() {
        return service.activityRecognitionApi;
    }

}
