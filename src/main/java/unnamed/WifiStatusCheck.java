/*
 * Checks Wi-Fi conditions in a fixed order and returns the first matching error: Wi-Fi off on old
 * releases or without always-available scanning, then an active hotspot, then frequency band 1.
 * The recovery for each error opens the matching settings screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.apps.instore.consumer.R;

public final class WifiStatusCheck extends ProximityErrorChecker {
    @Override
    public final ProximityUserError getUserError(Activity activity) {
        WifiStatusSource wifiStatus = ParcelReader.getWifiStatusSource((Context) activity);
        WifiBandSource wifiBand = ParcelReader.getWifiBandSource((Context) activity);
        if (!wifiStatus.isWifiEnabled()) {
            // Below API 18, a disabled radio always produces the enable-Wi-Fi error.
            if (Build.VERSION.SDK_INT < 18) {
                ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
                builder.titleResId = R.string.check_wifi_apis_pre_jbmr2_title;
                builder.textResId = R.string.check_wifi_apis_pre_jbmr2_text;
                return builder.withRecoveryAction(R.string.enable_wifi, SettingsIntents.getWifiSettingsIntent()).build();
            } else if (!wifiStatus.isScanAlwaysAvailable()) {
                ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
                builder.titleResId = R.string.check_wifi_scanning_setting_title;
                builder.textResId = R.string.check_wifi_scanning_setting_text;
                return builder.withRecoveryAction(R.string.wifi_scanning_setting_button, SettingsIntents.getWifiScanAlwaysIntent()).build();
            }
        }
        // Reached when Wi-Fi is on or scanning stays available, so a hotspot is reported in either
        // case.
        if (wifiStatus.isWifiApEnabled()) {
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = R.string.check_wifi_ap_enabled_title;
            builder.textResId = R.string.check_wifi_ap_enabled_text;
            return builder.withRecoveryAction(R.string.wifi_hotspot_button, SettingsIntents.getWirelessSettingsIntent()).build();
        }
        // Only band value 1 raises this error; any other value passes.
        if (wifiBand.getFrequencyBand() == 1) {
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = R.string.check_wifi_band_title;
            builder.textResId = R.string.check_wifi_band_text;
            return builder.withRecoveryAction(R.string.check_wifi_band_button, SettingsIntents.getWirelessSettingsIntent()).build();
        }
        return null;
    }
}
