package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.precision.service.ProximityService;

/** Stops the activity detection from Google Play Services. */
public final class ActivityDetectionRemover implements ApiClientCallback {

    /** The {@link ProximityService} this object belongs to. */
    private ProximityService service;

    /** @param service the {@link ProximityService} this object belongs to. */
    public ActivityDetectionRemover(ProximityService service) {
        this.service = service;
    }

    /** {@inheritDoc} */
    @Override
    public void onApiClientConnected(GoogleApiClient googleApiClient) {
        // Removes the activity updates
        getActivityRecognitionClient().removeActivityUpdates(googleApiClient,
                getPendingIntent(service));
    }

    /**
     * Gets a PendingIntent to be sent for each activity detection.
     *
     * @param context The {@link Context} to generate the pending intent for.
     * @return An intent for subscribing the detection results.
     */
    private PendingIntent getPendingIntent(Context context) {
        // This must equal the intent built in ActivityDetectionStarter (same action, package and
        // request code 0), or removal will not match the registered updates.
        Intent intent = new Intent(
                "com.google.android.apps.instore.consumer.precision.service.action_activity_detected");
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT returns the already registered PendingIntent when one matches. That
        // is the one removal is keyed on.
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
