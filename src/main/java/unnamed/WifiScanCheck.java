/*
 * Reports a Wi-Fi scan error when scans have gone stale or too many blank scans were counted,
 * unless the check is disabled for the device. Staleness requires the device to be outside deep
 * still mode, to have left it longer ago than the time limit, and to have gone that long without a
 * recorded scan.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.concurrent.TimeUnit;

public final class WifiScanCheck extends ProximityErrorChecker {
    public static ConfigFlag<Boolean> CHECK_ENABLED = ConfigFlag.of("instore.consumer.common.userconfig.bad_wifi_scan_checker.enabled", Boolean.valueOf(false));
    /**
     * Default limits: more than 100 blank scans, or more than ten minutes (600000 ms) without a
     * scan, trigger the error.
     */
    private static ConfigFlag<Long> BAD_SCANS_BEFORE_ERROR = ConfigFlag.of("instore.consumer.common.userconfig.bad_wifi_scan_checker.n_bad_scans_before_error", Long.valueOf(100));
    private static ConfigFlag<Long> MILLIS_WITHOUT_WIFI_BEFORE_ERROR = ConfigFlag.of("instore.consumer.common.userconfig.wifi_manager_checker.millis_without_wifi_until_error", Long.valueOf(TimeUnit.MINUTES.toMillis(10)));
    private final WifiScanCounter scanStore;
    private final AppEnvironment scanRecorder;
    private final DeepStillModeManager motionTracker;
    private final boolean isEnabledForDevice;

    public WifiScanCheck(WifiScanCounter scanStore, AppEnvironment scanRecorder, DeepStillModeManager motionTracker, boolean isEnabledForDevice) {
        this.scanStore = scanStore;
        this.scanRecorder = scanRecorder;
        this.motionTracker = motionTracker;
        this.isEnabledForDevice = isEnabledForDevice;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        if (!this.isEnabledForDevice) {
            return null;
        }
        long lastScan = this.scanStore.getPrefs().getLong("KEY_LAST_RECORDED_SCAN", 0);
        // A missing or non-positive timestamp counts as 0 elapsed, so with a non-negative limit a
        // device with no recorded scan never meets the time condition.
        long elapsedRealtime = lastScan <= 0 ? 0 : SystemClock.elapsedRealtime() - lastScan;
        // Elapsed realtime restarts at boot, so a timestamp saved before a reboot can exceed the
        // current clock; that case is logged and treated as 0.
        if (elapsedRealtime < 0) {
            InstoreLogger.logInfo("WifiScanReceiver", new StringBuilder(53).append("time since last scan is negative:").append(lastScan).toString());
            elapsedRealtime = 0;
        }
        boolean isInDeepStillMode = this.motionTracker.isInDeepStillMode();
        // With no recorded exit, the default of 0 makes this the full time since boot.
        long elapsedRealtime2 = SystemClock.elapsedRealtime() - this.motionTracker.getPrefs().getLong("KEY_LAST_EXITED_DEEP_STILL_MODE", 0);
        // Example with the default limit: not in deep still mode, exited 15 minutes ago and last
        // scan 12 minutes ago gives an error; a last scan 8 minutes ago does not.
        boolean showError = !isInDeepStillMode && elapsedRealtime2 > ((Long) MILLIS_WITHOUT_WIFI_BEFORE_ERROR.get()).longValue() && elapsedRealtime > ((Long) MILLIS_WITHOUT_WIFI_BEFORE_ERROR.get()).longValue();
        if (showError) {
            InstoreLogger.logError("WifiManagerChecker", new StringBuilder(41).append("time since last scan:").append(elapsedRealtime).toString());
        }
        long blankScanCount = this.scanStore.getBlankScanCount();
        // Blank scans alone can raise the error, even when the time conditions were not met.
        if (blankScanCount > ((Long) BAD_SCANS_BEFORE_ERROR.get()).longValue()) {
            InstoreLogger.logError("WifiManagerChecker", new StringBuilder(34).append("n blank scans:").append(blankScanCount).toString());
            showError = true;
        }
        if (!showError) {
            return null;
        }
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
        builder.titleResId = R.string.error_wifi_scan_title;
        builder.textResId = R.string.error_wifi_scan_text;
        return builder.build();
    }
}
