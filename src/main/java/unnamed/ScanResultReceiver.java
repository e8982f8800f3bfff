/*
 * Receives the scan-results broadcast for WifiScanTask: it counts down the latch that performScan
 * waits on, then re-acquires the task's wake lock for the configured timeout, which onPostExecute
 * later releases.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

final class ScanResultReceiver extends BroadcastReceiver {
    private CountDownLatch latch;
    private WifiScanTask task;

    ScanResultReceiver(WifiScanTask wifiScanTask, CountDownLatch latch2) {
        this.task = wifiScanTask;
        this.latch = latch2;
    }

    @Override
    public final void onReceive(Context context, Intent scanResults) {
        this.latch.countDown();
        this.task.wakeLock.acquire(((Long) WifiScanHelper.wakeLockTimeoutMillis.get()).longValue());
    }
}
