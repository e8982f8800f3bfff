package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/** Stores the Wi-Fi scan counters. */
public final class WifiScanCounter {
    /** Singleton instance */
    private static WifiScanCounter instance;

    private final Context context;

    /** Configuration store. */
    private final AppEnvironment settings;

    /** Returns the default instance of the settings */
    public static WifiScanCounter getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold on to an
            // activity or service.
            instance = new WifiScanCounter(context.getApplicationContext(),
                AppEnvironment.getInstance());
        }
        return instance;
    }

    private WifiScanCounter(Context context, AppEnvironment configStore) {
        this.context = context;
        settings = configStore;
    }

    /** Returns current blank Wi-Fi scan count. */
    public synchronized long getBlankScanCount() {
        return getPrefs().getLong("KEY_BLANK_SCAN", 0);
    }

    /** Returns the shared preferences where counters are stored. */
    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(
                "com.google.android.apps.instore.consumer.receiver.WifiScanReceiver",
                Context.MODE_PRIVATE);
    }

    /** Resets count and timestamp of Wi-Fi broadcast receipts. */
    public void resetScanCounters() {
        final SharedPreferences prefs = getPrefs();
        // Zero in both keys matches the default returned when nothing is stored.
        prefs.edit()
                .putLong("KEY_BLANK_SCAN", 0)
                .putLong("KEY_LAST_RECORDED_SCAN", 0)
                .apply();
    }

    /** Increments blank Wi-Fi scan count. */
    public synchronized void incrementBlankScan() {
        final SharedPreferences prefs = getPrefs();
        // Reading and writing happen under the instance lock, so concurrent increments through
        // this instance are not lost.
        long count = prefs.getLong("KEY_BLANK_SCAN", 0);
        // elapsedRealtime counts from boot, including sleep. The timestamp ignores wall-clock
        // changes but cannot be compared across reboots.
        prefs.edit()
                .putLong("KEY_BLANK_SCAN", count + 1)
                .putLong("KEY_LAST_RECORDED_SCAN", SystemClock.elapsedRealtime())
                .apply();
    }
}
