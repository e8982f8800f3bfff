/*
 * Handles activity-recognition broadcasts for a ProximityService, and acts only while the service
 * is in its semi-alert state. The most probable activity is stored as an ActivityReading in the
 * service's log event builder. The same activity is then handed to the service's
 * AlertStateDetector, whose verdict at the result's timestamp decides whether the service enters
 * the alert state. Outside the semi-alert state the broadcast is logged as unexpected and
 * otherwise ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Receives activity recognition results for the {@link ProximityService} service.
 */
public final class ActivityRecognitionReceiver extends BroadcastReceiver {
    /**
     * The service whose semi-alert flag, log event builder and alert detector are read or updated
     * on each broadcast.
     */
    private ProximityService service;

    public ActivityRecognitionReceiver(ProximityService proximityService) {
        super();
        this.service = proximityService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        InstoreLogger.logInfo("ProximityService", new StringBuilder(18).append("Received intent=").append(action)
                .toString());
        if (service.inSemiAlertState) {
            if (ActivityRecognitionResult.hasResult(intent)) {
                ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                // Only this first entry of the probable activities is used, both for the logged
                // reading and for the alert check.
                DetectedActivity detectedActivity = result.probableActivities.get(0);

                Preconditions.checkNotNull(service.consumerPlayLogEventBuilder, "null consumerPlayLogEventBuilder");
                HelpRequestBuilder readingBuffer = service.consumerPlayLogEventBuilder;
                long time = result.timeMillis;
                ActivityReading reading = new ActivityReading();
                // When the activity type has no entry in CODE_MAP, activityType keeps its default
                // value, but the confidence and timestamp are still recorded.
                if (HelpRequestBuilder.CODE_MAP.containsKey(DetectedActivity.knownType(detectedActivity.type))) {
                    reading.activityType = HelpRequestBuilder.CODE_MAP.get(DetectedActivity.knownType(detectedActivity.type)).intValue();
                }
                reading.confidence = detectedActivity.confidence;
                reading.timestampMillis = time;
                // The reading is appended before the alert check, so it is kept whether or not the
                // alert state is entered.
                readingBuffer.extraItems.add(reading);

                AlertStateDetector alertStateDetector = service.alertConditionEvaluator;
                long checkTime = result.timeMillis;
                // The detector keeps this activity until the next result overwrites it. The check
                // below combines it with whatever distance and BLE time the detector already
                // holds.
                alertStateDetector.detectedActivity = detectedActivity;
                if (alertStateDetector.isAlertState(checkTime)) {
                    service.enterAlertState();
                    return;
                }
                return;
            }
            InstoreLogger.logInfo("ProximityService", "no ActivityRecognitionResult");
            return;
        }
        InstoreLogger.logWtf("ProximityService", "Not in semi-alert state");
    }
}
