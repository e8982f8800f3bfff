/*
 * Reports a low-battery error only when the device is not charging, the battery is below a flag
 * threshold and Wi-Fi scanning runs below a flag minimum rate.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.instore.common.wifi.WifiScanner;
import com.google.android.apps.instore.consumer.R;

public final class BatteryCheck extends AbstractCheck {
    private final BatteryIntentProvider intentProvider;

    public BatteryCheck() {
        // Uses the provider that reads the sticky battery broadcast.
        this(BatteryIntentProvider.DEFAULT);
    }

    private BatteryCheck(BatteryIntentProvider intentProvider) {
        this.intentProvider = intentProvider;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        Intent batteryIntent = this.intentProvider.getBatteryIntent(activity);
        // Without a battery broadcast no reading is possible, so no error is raised.
        if (batteryIntent == null) {
            return null;
        }
        // 2 is BatteryManager.BATTERY_STATUS_CHARGING
        boolean charging = batteryIntent.getIntExtra("status", -1) == 2;
        // Integer percent: level 37 with scale 50 gives 3700 / 50 = 74; a missing scale extra
        // defaults to 100.
        int percent = batteryIntent.getIntExtra("level", 0) * 100 / batteryIntent.getIntExtra("scale", 100);
        float scanRate = WifiScanner.getInstance(activity).getScanRate();
        // Any one of these conditions is enough to suppress the error.
        if (charging || percent >= ConsumerPlacesFlags.lowBatteryThreshold.get().intValue()
                || scanRate >= ConsumerPlacesFlags.minimumWifiScanRatePerMinute.get().floatValue()) {
            return null;
        }
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
        builder.titleResId = R.string.error_github_battery_low_title;
        builder.textResId = R.string.error_github_battery_low_text;
        return builder.build();
    }
}
