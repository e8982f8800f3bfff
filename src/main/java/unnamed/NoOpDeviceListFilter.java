/*
 * Leaves the list untouched; used when the cache time-to-live is not positive.
 */
package unnamed;

import java.util.List;

final class NoOpDeviceListFilter implements DeviceListFilter {
    NoOpDeviceListFilter(ExpiringCacheHolder expiringCacheHolder) {
    }

    @Override
    public final void filter(List<BeaconInfo> list) {
    }
}
