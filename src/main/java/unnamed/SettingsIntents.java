/*
 * Builds intents that open the account, location, Wi-Fi, wireless, general, battery-saver and
 * store-listing screens. Most set FLAG_ACTIVITY_NEW_TASK so they can be started from a context
 * that is not an activity; the market intent does not, and the always-available scan intent is
 * null below API 18.
 */
package unnamed;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public final class SettingsIntents {
    static {
        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps");
    }

    public static Intent getAccountSettingsIntent(Account account) {
        // ParcelReader builds the base intent for the account; setFlags then replaces any flags it
        // had with the new-task flag alone.
        Intent intent = ParcelReader.getAccountIntent(account);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Example: SDK 16 with release "4.1.2" uses the Google location settings action, while release
     * "4.1.1" or any SDK below 16 keeps the platform location source action; every SDK above 16
     * uses the Google action.
     */
    public static Intent getLocationSettingsIntent() {
        String action;
        boolean useAosp = true;
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT > 16) {
                useAosp = false;
            } else {
                String rel = Build.VERSION.RELEASE;
                if (!(TextUtils.isEmpty(rel) || rel.equals("4.1") || rel.startsWith("4.1.0") || rel.startsWith("4.1.1"))) {
                    useAosp = false;
                }
            }
        }
        if (useAosp) {
            action = "android.settings.LOCATION_SOURCE_SETTINGS";
        } else {
            action = "com.google.android.gsf.GOOGLE_LOCATION_SETTINGS";
        }
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getWifiSettingsIntent() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getWirelessSettingsIntent() {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getSettingsIntent() {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @TargetApi(18)
    public static Intent getWifiScanAlwaysIntent() {
        // Callers must handle the null returned on API levels below 18.
        if (Build.VERSION.SDK_INT >= 18) {
            return new Intent("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
        }
        return null;
    }

    public static Intent getMarketIntent(Context context) {
        String valueOf = String.valueOf(context.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(valueOf.length() != 0 ? "market://details?id=".concat(valueOf) : new String("market://details?id=")));
        return intent;
    }

    public static Intent getBatterySaverIntent() {
        Intent intent = new Intent("android.settings.BATTERY_SAVER_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
