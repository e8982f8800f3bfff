/*
 * Adapts WifiManager to WifiStatusSource. The enabled and scan-availability queries pass straight
 * through, the hotspot state is read by reflection with false on any failure, and scan results are
 * copied into ScanResultWrapper objects.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiManagerWrapper implements WifiStatusSource {
    private final WifiManager wifiManager;

    public WifiManagerWrapper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final boolean isWifiEnabled() {
        return this.wifiManager.isWifiEnabled();
    }

    @Override
    @TargetApi(18)
    public final boolean isScanAlwaysAvailable() {
        // The method exists only from API 18; calling it on an older release throws
        // NoSuchMethodError, which this wrapper does not catch.
        return this.wifiManager.isScanAlwaysAvailable();
    }

    @Override
    public final boolean isWifiApEnabled() {
        boolean result;
        // isWifiApEnabled is not public API, so it is called through reflection
        try {
            // getDeclaredMethod searches only the runtime class's own declared methods, not
            // inherited ones.
            result = ((Boolean) this.wifiManager.getClass()
                    .getDeclaredMethod("isWifiApEnabled").invoke(this.wifiManager)).booleanValue();
        } catch (Exception e) {
            // Catching Exception covers a missing method, an access failure and a null or
            // non-Boolean return, all reported as false.
            InstoreLogger.logErrorWithError("WifiManagerWrapper", "Failed to call isWifiApEnabled", e);
            result = false;
        }
        return result;
    }

    @Override
    public final List<ScanResultWrapper> getScanResults() {
        List list = this.wifiManager.getScanResults();
        // A null list from WifiManager is passed on as null, not turned into an empty list.
        if (list == null) {
            return null;
        }
        // The copy keeps the source order and size, with one wrapper for each ScanResult.
        List arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(new ScanResultWrapper((ScanResult) it.next()));
        }
        return arrayList;
    }
}
