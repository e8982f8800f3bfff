/*
 * Entry point for active Wi-Fi scans. startScan takes a partial wake lock with a timeout and hands
 * it to a WifiScanTask on a single-thread executor, so scans queue up and run one at a time. The
 * task calls back into releaseWakeLockAndWait and reads the context, latch factory, beacon
 * handler, BLE scanner and event logger held here. The two config flags bound how long the task
 * waits for results and how long each wake-lock acquisition lasts.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.google.android.apps.instore.consumer.checkin.BeaconHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class WifiScanHelper {
    static final ConfigFlag<Integer> waitTimeoutSeconds;
    static final ConfigFlag<Long> wakeLockTimeoutMillis;
    static final IntentFilter scanResultsFilter;
    private static WifiScanHelper instance;
    final Context context;
    private final Executor executor;
    final LatchFactory latchFactory;
    final BeaconHandler beaconHandler;
    final AppEnvironment mainHandler;
    final BleScanner bleScanner;
    final EventLogger eventLogger;

    static {
        // Defaults are a 15 s wait for scan results and a 25 s wake-lock timeout, unless the flags
        // override them.
        waitTimeoutSeconds = ConfigFlag.of("instore.consumer.common.active_wifi_scan_helper..wait_for_active_wifi_scan_result_timeout_seconds", Integer.valueOf(15));
        wakeLockTimeoutMillis = ConfigFlag.of("instore.consumer.common.active_wifi_scan_helper..activeScanWakeLockTimeout", Long.valueOf(TimeUnit.SECONDS.toMillis(25)));
        scanResultsFilter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the instance holds the
     * application context.
     */
    public static synchronized WifiScanHelper getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new WifiScanHelper(applicationContext, LatchFactory.DEFAULT, Executors.newSingleThreadExecutor(), BeaconHandler.getInstance(applicationContext), BleScanner.getInstance(context), EventLogger.getInstance(applicationContext));
        }
        return instance;
    }

    private WifiScanHelper(Context context, LatchFactory latchFactory, Executor executor, BeaconHandler beaconHandler, BleScanner bleScanner, EventLogger eventLogger) {
        this.context = context;
        this.latchFactory = latchFactory;
        this.beaconHandler = beaconHandler;
        this.mainHandler = AppEnvironment.getInstance();
        this.executor = executor;
        this.bleScanner = bleScanner;
        this.eventLogger = eventLogger;
    }

    /**
     * Blocks the calling thread until WakeLockReleaser has released the lock on the handler's
     * thread and counted down. It must not be called on that thread, or the posted runnable could
     * never run.
     */
    final void releaseWakeLockAndWait(PowerManager.WakeLock wakeLock) {
        CountDownLatch latch = this.latchFactory.create(1);
        this.mainHandler.mainHandler.post(new WakeLockReleaser(this, wakeLock, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the thread's interrupted flag for the
            // caller.
            Thread.currentThread().interrupt();
        }
    }

    public final void startScan(String logMessage) {
        // The timeout, 25 s by default, frees the lock even if nothing releases it.
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ActiveWifiScanHelper");
        wakeLock.acquire(((Long) wakeLockTimeoutMillis.get()).longValue());
        new WifiScanTask(this, logMessage, wakeLock).executeOnExecutor(this.executor, new Void[0]);
    }
}
