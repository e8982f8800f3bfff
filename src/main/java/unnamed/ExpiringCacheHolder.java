/*
 * Picks a BeaconInfo list filter by time-to-live: a positive ttlMillis gives a timed, expiring
 * filter, and zero or negative gives a no-op one.
 */
package unnamed;

import android.content.Context;

public final class ExpiringCacheHolder {
    public static ExpiringCacheHolder sharedInstance;
    public final DeviceListFilter cache;

    public ExpiringCacheHolder(Context context, long ttlMillis) {
        if (ttlMillis > 0) {
            this.cache = new TimedDeviceListFilter(this, ttlMillis);
        } else {
            this.cache = new NoOpDeviceListFilter(this);
        }
    }
}
