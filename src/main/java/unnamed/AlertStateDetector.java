/*
 * Decides the alert state from values that other code writes into its public fields: the latest
 * detected activity, the distance to a point of sale and the time of a recent BLE reading. The
 * activity must be one of four known types. In addition, either the distance must be under a flag
 * threshold or the BLE time must fall within a flag window before the check time.
 */
package unnamed;

import com.google.android.gms.location.DetectedActivity;

import java.util.concurrent.TimeUnit;

/**
 * Detects whether the user is in the "Alert" state.
 */
public final class AlertStateDetector {

    private static ConfigFlag<Float> MAX_DISTANCE_TO_POS_IN_ALERT_STATE = ConfigFlag.create(
            "instore.consumer.max_distance_to_pos_in_alert_state", 20.0f);

    public static final ConfigFlag<Integer> MIN_RECENT_BLE_DBM_IN_ALERT_STATE = ConfigFlag.create(
            "instore.consumer.min_recent_ble_dbm_in_alert_state", -105);

    private static ConfigFlag<Integer> MAX_SECONDS_SINCE_MIN_BLE_DBM_IN_ALERT_STATE = ConfigFlag.create(
            "instore.consumer.max_seconds_since_min_ble_dbm_in_alert_state", 15);
    public LatLngMessage position;
    /**
     * Starts at Float.MAX_VALUE, so the distance test fails until a real distance is stored.
     */
    public float distanceToPos = Float.MAX_VALUE;
    public DetectedActivity detectedActivity;
    public long minBleDbmTimeMillis;

    /**
     * Returns whether the user is in the "Alert" state.
     *
     * @param elapsedRealtimeMillis Time of the check in milliseconds.
     */
    public final boolean isAlertState(long elapsedRealtimeMillis) {

        boolean z = false;

        if (detectedActivity != null) {
            // Only types 0, 3, 4 and 5 after knownType count toward the alert. A null activity
            // leaves z false.
            switch (DetectedActivity.knownType(detectedActivity.type)) {
                case 0:
                case 3:
                case 4:
                case 5:
                    z = true;
                    break;
                default:
                    z = false;
                    break;
            }
        }
        // With the defaults of 20 and 15 seconds: a distance of 25 with minBleDbmTimeMillis 10,000
        // ms before the check gives 10,000 < 15,000, so the result is true. At 16,000 ms before
        // the check, both tests fail and the result is false.
        if (z &&
                (distanceToPos < MAX_DISTANCE_TO_POS_IN_ALERT_STATE.get().floatValue() ||
                        elapsedRealtimeMillis - minBleDbmTimeMillis < TimeUnit.SECONDS.toMillis
                                (MAX_SECONDS_SINCE_MIN_BLE_DBM_IN_ALERT_STATE.get().intValue()))) {
            return true;
        }
        return false;
    }
}
