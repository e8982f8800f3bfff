/*
 * Handles BLE scan callbacks for BleScanService. Single results are routed through the batch
 * handler, and beacons matching the configured service UUID are forwarded to
 * BeaconHandler$BeaconHandlerService in one intent. Scanning is then stopped and a rescan alarm is
 * scheduled after scanPostponementDelay. On a scan failure the code either throws, disables BLE,
 * or takes the same stop-and-reschedule path.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.checkin.BeaconHandler$BeaconHandlerService;
import com.google.android.apps.instore.consumer.service.BleScanService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** {@link ScanCallback} used to process and report results of a scan. */
public final class BleScanCallback extends ScanCallback {
    private BleScanService service;

    /** Creates a callback for BleScanService */
    public BleScanCallback(BleScanService service) {
        this.service = service;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // Wrapping the single result in a one-element list lets one code path handle both delivery
        // modes, including the stop and reschedule.
        onBatchScanResults(Collections.singletonList(result));
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        InstoreLogger.logInfo(
            BleScanService.class.getSimpleName(),
            "got ble scan results" + results);

        // Instore beacons found in the results are handed to the beacon handler service
        ArrayList<BeaconInfo> instoreBeacons = new ArrayList<BeaconInfo>(results.size());
        // Results that fromScanResult rejects come back as null and are dropped, so the list holds
        // only decoded frames and may end up empty.
        for (int i = 0; i < results.size(); i++) {
            BeaconScanResult scanResult = BeaconScanResult.fromScanResult(results.get(i),
                BleScanner.SERVICE_UUID.get(), ParcelReader.current().bleAdvertiseUuid);
            if (scanResult != null) {
                instoreBeacons.add(scanResult.frame);
            }
        }
        // No intent is sent when nothing matched.
        if (!instoreBeacons.isEmpty()) {
            // Only the first beacon's id is logged; the intent below still carries every beacon
            // found.
            String beaconId = String.valueOf(instoreBeacons.get(0).beaconId);
            InstoreLogger.logInfo(
                BleScanService.class.getSimpleName(),
                (beaconId.length() != 0)
                        ? "got at least one beacon:".concat(beaconId)
                        : new String("got at least one beacon:"));
            Intent beaconServiceIntent = new Intent(service,
                    BeaconHandler$BeaconHandlerService.class);
            ParcelReader.putParcelableList(beaconServiceIntent, "EXTRA_BEACONS", instoreBeacons);
            service.startService(beaconServiceIntent);
        }

        // Stop scanning and schedule the next scan
        service.stopScanning();
        // Stopping and rescheduling run after every batch, matched or not, so each scan ends here
        // and the next one is left to the alarm's pending intent.
        InstoreLogger.logInfo(
            BleScanService.class.getSimpleName(),
            "will postpone scan for:" + BleScanService.scanPostponementDelay.get());
        service.scheduleAlarm(BleScanService.scanPostponementDelay.get(),
            service.createScanPendingIntent());
    }

    @Override
    public void onScanFailed(int errorCode) {
        switch(errorCode) {
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                // The exception leaves the callback, so the stop and reschedule after the switch
                // are not reached for this code.
                throw new RuntimeException("trying to scan after already started scanning");
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                InstoreLogger.logError(BleScanService.class.getSimpleName(),
                    "application registration failed");
                // We'll retry starting the scan later
                service.stopScanning();
                InstoreLogger.logInfo(
                    BleScanService.class.getSimpleName(),
                    "will postpone scan for:" + BleScanService.scanPostponementDelay.get());
                service.scheduleAlarm(BleScanService.scanPostponementDelay.get(),
                    service.createScanPendingIntent());
                break;
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                // Unsupported hardware turns BLE off through disableBle; execution still continues
                // to the stop and reschedule after the switch.
                BleScanService.disableBle(service, false);
                break;
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                InstoreLogger.logError(BleScanService.class.getSimpleName(),
                    "android internal error");
                // We'll retry starting the scan later
                service.stopScanning();
                InstoreLogger.logInfo(
                    BleScanService.class.getSimpleName(),
                    "will postpone scan for:" + BleScanService.scanPostponementDelay.get());
                service.scheduleAlarm(BleScanService.scanPostponementDelay.get(),
                    service.createScanPendingIntent());
                break;
            // Unlisted error codes go straight to the shared retry below.
            default:
                break;
        }
        // We'll retry starting the scan later
        service.stopScanning();
        // Every code that does not throw ends here, including the two error cases that already
        // rescheduled inside the switch.
        InstoreLogger.logInfo(
            BleScanService.class.getSimpleName(),
            "will postpone scan for:" + BleScanService.scanPostponementDelay.get());
        service.scheduleAlarm(BleScanService.scanPostponementDelay.get(),
            service.createScanPendingIntent());
    }
}
