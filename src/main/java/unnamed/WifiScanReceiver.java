/*
 * On each Wi-Fi scan broadcast, when location permission is held, counts the scan in every
 * sliding-window counter and filters the scanner's cache against its current beacons.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.wifi.WifiScanner;

public final class WifiScanReceiver extends BroadcastReceiver {
    private WifiScanner wifiScanner;

    public WifiScanReceiver(WifiScanner wifiScanner) {
        this.wifiScanner = wifiScanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PermissionUtils.getInstance(context).hasLocationPermission()) {
            for (SlidingWindowCounter windowCounter : this.wifiScanner.scanState.counters) {
                // Advancing first clears the buckets for elapsed seconds, so the increment lands
                // in the current second's bucket and count stays equal to the bucket sum.
                windowCounter.advance();
                int[] iArr = windowCounter.buckets;
                int i = windowCounter.index;
                iArr[i] = iArr[i] + 1;
                windowCounter.count++;
            }
            this.wifiScanner.cache.cache.filter(WifiScanner.getInstance(context).getBeacons(context));
        }
    }
}
