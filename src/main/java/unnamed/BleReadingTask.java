package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;

import java.util.List;

/** Handles the instore beacons reported by BLE and determine if the user is within the beacon
 * region. It also runs proximity alert detection when necessary. */
public final class BleReadingTask extends AsyncTask<Void, Void, Void> {

    /** The {@link ProximityService} this object belongs to. */
    private ProximityService service;

    /** @param service The {@link ProximityService} this object belongs to. */
    public BleReadingTask(ProximityService service) {
        this.service = service;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
        // This fails before the scan starts, because every reading below is appended to this
        // builder.
        Preconditions.checkNotNull(service.consumerPlayLogEventBuilder,
            "null consumerPlayLogEventBuilder");

        // Both UUID arguments are the same value. The call returns the beacons seen during the
        // configured scan period.
        List<BeaconInfo> beaconReadings = BleScanner.getInstance(service).scanForBeacons(
            "0000FEAA-0000-1000-8000-00805F9B34FB", "0000FEAA-0000-1000-8000-00805F9B34FB",
            ProximityService.bleScanPeriod.get());

        // Watch proximity alert info detected from ble signal
        // All readings in this pass share one timestamp, so every reading and every alert check
        // see the same time.
        long nowMillis = System.currentTimeMillis();

        for (BeaconInfo beaconInfo : beaconReadings) {
            HelpRequestBuilder eventBuilder = service.consumerPlayLogEventBuilder;
            RssiReading reading = new RssiReading();
            reading.rssi = beaconInfo.rssi;
            reading.timestampMillis = nowMillis;
            eventBuilder.otherItems.add(reading);

            AlertStateDetector detector = service.alertConditionEvaluator;
            // Only readings strictly above the threshold refresh the last strong reading time.
            if (beaconInfo.rssi > AlertStateDetector.MIN_RECENT_BLE_DBM_IN_ALERT_STATE.get().intValue()) {
                detector.minBleDbmTimeMillis = nowMillis;
            }

            // The check runs once per beacon, so one pass can call enterAlertState several times.
            if (detector.isAlertState(nowMillis)) {
                service.enterAlertState();
            }
            // This is set for each beacon, so after the loop it equals nowMillis whenever at least
            // one beacon was read.
            service.enterTimeMillis = nowMillis;
        }

        InstoreLogger
                .logInfo(
                        "ProximityService",
                        "hasPreciseLocation=" + service.hasAccurateFix + ", nowMillis="
                                + nowMillis + ", mostRecentBleReadingMillis="
                                + service.enterTimeMillis);

        // The semi-alert state is aborted only without an accurate fix, with no beacon this pass,
        // and with more than 1,000,000 ms (about 16.7 minutes) since the last one.
        if (!service.hasAccurateFix
                && nowMillis > service.enterTimeMillis + 1000000L) {
            service.abortSemiAlertState();
        }

        return null;
    }

}
