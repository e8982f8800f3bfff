/*
 * Keeps a process-wide flag in shared preferences that records whether the device is in deep still
 * mode. Leaving the mode clears the flag, stamps the exit time and asks the BLE scan service to
 * start scanning if it is enabled. The query reads the same preference and defaults to false when
 * nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.google.android.apps.instore.consumer.service.BleScanService;

public final class DeepStillModeManager {
    public static final ConfigFlag<Boolean> bleInDeepSleepFlag = ConfigFlag.define("instore.consumer.enable_ble_in_deep_sleep", true);
    private static DeepStillModeManager instance;
    public final Context context;
    private final AppEnvironment deviceState;

    private DeepStillModeManager(Context context, AppEnvironment appEnvironment) {
        this.context = context;
        this.deviceState = appEnvironment;
    }

    /**
     * Lazy, unsynchronized singleton that keeps the application context rather than the caller's
     * context.
     */
    public static DeepStillModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeepStillModeManager(context.getApplicationContext(), AppEnvironment.getInstance());
        }
        return instance;
    }

    public final void exitDeepStillMode() {
        // The exit time is elapsedRealtime, so it counts from boot and can only be compared within
        // one boot. Scanning is requested after the preference write is queued.
        getPrefs().edit().putBoolean("KEY_IN_DEEP_STILL_MODE", false).putLong("KEY_LAST_EXITED_DEEP_STILL_MODE", SystemClock.elapsedRealtime()).apply();
        BleScanService.startScanningIfEnabled(this.context);
    }

    public final boolean isInDeepStillMode() {
        return getPrefs().getBoolean("KEY_IN_DEEP_STILL_MODE", false);
    }

    public final SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("com.google.android.apps.instore.consumer.managers.DeepStillModeManager", 0);
    }
}
