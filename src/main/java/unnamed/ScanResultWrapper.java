/*
 * Read-only view of a Wi-Fi ScanResult exposing SSID, BSSID, frequency and signal level, plus how
 * long ago the result was taken.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ScanResultWrapper {
    final ScanResult scanResult;

    public String getSsid() {
        return this.scanResult.SSID;
    }

    public String getBssid() {
        return this.scanResult.BSSID;
    }

    public int getFrequency() {
        return this.scanResult.frequency;
    }

    public int getLevel() {
        return this.scanResult.level;
    }

    @TargetApi(17)
    public long getAgeMillis() {
        // ScanResult.timestamp exists only from API 17, so earlier releases report an age of 0.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            return 0;
        }
        // timestamp is microseconds since boot, so it is converted to ms and subtracted from
        // elapsedRealtime: 5,000,000 us at elapsedRealtime 8,000 ms gives 3,000 ms.
        return SystemClock.elapsedRealtime() - TimeUnit.MICROSECONDS.toMillis(this.scanResult.timestamp);
    }

    ScanResultWrapper(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
