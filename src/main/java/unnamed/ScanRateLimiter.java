/*
 * Holds state for limiting repeated scans: an LRU cache mapping up to 25 ScanKey values to Long
 * values, and a minimum interval of one minute (60000 ms). The cache evicts its least recently
 * used entry when a 26th key is added.
 */
package unnamed;

import android.content.Context;
import android.util.LruCache;

import java.util.concurrent.TimeUnit;

public final class ScanRateLimiter {
    public static ScanRateLimiter instance;
    public static final long minIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    public final Context context;
    private final AppEnvironment appSettings;
    public final EventLogger commandSender;
    public final LruCache<ScanKey, Long> recentScans;

    public ScanRateLimiter(Context context, ConsumerManager consumerManager, SessionIdManager sessionIdManager, AppEnvironment appSettings, EventLogger eventLogger) {
        this.context = context;
        this.appSettings = appSettings;
        this.commandSender = eventLogger;
        this.recentScans = new LruCache<>(25);
    }
}
