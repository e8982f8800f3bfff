/*
 * Runnable posted by WifiScanHelper.releaseWakeLockAndWait: when the wake lock is held, it
 * releases it and counts down the latch the scanning thread waits on.
 */
package unnamed;

import android.os.PowerManager;

import java.util.concurrent.CountDownLatch;

final class WakeLockReleaser implements Runnable {
    private CountDownLatch latch;
    private PowerManager.WakeLock wakeLock;

    WakeLockReleaser(WifiScanHelper wifiScanHelper, PowerManager.WakeLock wakeLock, CountDownLatch latch) {
        this.wakeLock = wakeLock;
        this.latch = latch;
    }

    @Override
    public final void run() {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.latch.countDown();
        }
    }
}
