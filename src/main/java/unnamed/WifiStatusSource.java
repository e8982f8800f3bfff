/*
 * Abstracts Wi-Fi state queries; isScanAlwaysAvailable needs API 18, and WifiManagerWrapper may
 * return null scan results.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.List;

public interface WifiStatusSource {
    boolean isWifiEnabled();

    @TargetApi(18)
    boolean isScanAlwaysAvailable();

    boolean isWifiApEnabled();

    List<ScanResultWrapper> getScanResults();
}
