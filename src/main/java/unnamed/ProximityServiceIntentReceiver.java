/*
 * Reacts to any broadcast it receives for a ProximityService by scheduling a BLE scan, but only
 * while the service is in the semi-alert state. Otherwise it logs the broadcast as unexpected. The
 * intent's action is logged but never checked.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;

/**
 * Receives intents for the {@link ProximityService} service and schedules a BLE scan while in the semi-alert state.
 */
public final class ProximityServiceIntentReceiver extends BroadcastReceiver {

    /**
     * Read for its semi-alert flag and asked to schedule scans; the receiver keeps no state of its
     * own.
     */
    private ProximityService service;

    public ProximityServiceIntentReceiver(ProximityService proximityService) {
        super();
        this.service = proximityService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        InstoreLogger.logInfo("ProximityService", new StringBuilder(18).append("Received intent=").append(intent
                .getAction()).toString());
        if (service.inSemiAlertState) {
            service.scheduleBleScan();
        } else {
            InstoreLogger.logWtf("ProximityService", "Not in semi-alert state");
        }
    }
}
