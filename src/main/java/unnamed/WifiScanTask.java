/*
 * Background job that runs one active Wi-Fi scan and falls back to a BLE scan if no results
 * arrive. performScan registers a ScanResultReceiver, starts the scan, gives up the wake lock
 * through the helper, then waits up to waitTimeoutSeconds for the receiver's latch. The receiver
 * re-acquires the lock when results arrive, and onPostExecute releases it if it is still held.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.service.BleScanService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class WifiScanTask extends AsyncTask {
    private WifiScanHelper helper;
    private final String scanReason;
    final PowerManager.WakeLock wakeLock;

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return performScan();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    public WifiScanTask(WifiScanHelper wifiScanHelper, String str, PowerManager.WakeLock wakeLock2) {
        this.helper = wifiScanHelper;
        this.scanReason = str;
        this.wakeLock = wakeLock2;
    }

    private Void performScan() {
        CountDownLatch latch = this.helper.latchFactory.create(1);
        ScanResultReceiver receiver = new ScanResultReceiver(this, latch);
        // Registered before startScan so a fast results broadcast is not missed.
        this.helper.context.registerReceiver(receiver, WifiScanHelper.scanResultsFilter);
        boolean scanSuccess;
        try {
            Context context = this.helper.context;
            String reason = this.scanReason;
            if (reason != null) {
                InstoreLogger.logInfo("AndroidUtils", "starting wifi scan: " + reason);
            }
            // A refused scan is only logged; the wait below then ends by timeout unless some other
            // results broadcast arrives.
            if (!((WifiManager) context.getSystemService("wifi")).startScan()) {
                InstoreLogger.logInfo("AndroidUtils", "start wifi scan failed");
            }
            this.helper.releaseWakeLockAndWait(this.wakeLock);
            // False when no results arrived within the timeout, 15 s by default.
            scanSuccess = latch.await((long) ((Integer) WifiScanHelper.waitTimeoutSeconds.get()).intValue(), TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("Unexpected interrupt", e);
        } finally {
            // Unregistered in finally, so the receiver is removed after a timeout or an interrupt
            // too.
            this.helper.context.unregisterReceiver(receiver);
        }
        // Fallback runs only when results timed out and BleScanService reports BLE disabled: a
        // default BLE scan feeds the beacon handler, and event type 52 is logged.
        if (!scanSuccess && !BleScanService.isBleEnabled(this.helper.context)) {
            this.helper.beaconHandler.handleBeacons(this.helper.bleScanner.scanDefault());
            EventLogger eventLogger = this.helper.eventLogger;
            HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.helper.context);
            helpRequestBuilder.logEvent.eventType = 52;
            eventLogger.logEvent(helpRequestBuilder.build());
        }
        return null;
    }
}
