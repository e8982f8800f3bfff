/*
 * Raises an error on API 19 devices whose release string starts with one of the flag-listed
 * prefixes, but only when Wi-Fi is off and the scan rate is under a flag threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.apps.instore.common.wifi.WifiScanner;
import com.google.android.apps.instore.consumer.R;

public final class KitKatWifiCheck extends ProximityErrorChecker {
    /**
     * Captured once per instance, at construction.
     */
    private String release = Build.VERSION.RELEASE;

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        if (Build.VERSION.SDK_INT != 19) {
            return null;
        }
        // The flag is a comma-separated list; for example "4.4.2,4.4.4" checked against release
        // "4.4.2" matches the first prefix.
        String[] prefixes = ConsumerApiFlags.kitkatWifiToggleReleases.get().split(",");
        boolean matches = false;
        for (String prefix : prefixes) {
            if (this.release.startsWith(prefix)) {
                matches = true;
            }
        }
        if (!matches) {
            return null;
        }
        // Wi-Fi switched on, or enough scans already happening, makes the check pass.
        if (ParcelReader.getWifiStatusSource((Context) activity).isWifiEnabled()) {
            return null;
        }
        if (WifiScanner.getInstance(activity).getScanRate() >= ConsumerApiFlags.lowTenMinuteScanRateKitkat.get().floatValue()) {
            return null;
        }
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
        builder.titleResId = R.string.check_kitkat_wifi_title;
        builder.textResId = R.string.check_kitkat_wifi_text;
        return builder.withRecoveryAction(R.string.wifi_location_button, SettingsIntents.getSettingsIntent()).build();
    }
}
