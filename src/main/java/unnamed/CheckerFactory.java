/*
 * Builds a ProximityErrorDispatcher from a fresh, fixed-order array of fourteen proximity error
 * checkers on each call. Four of them (airplane mode, signal strength, location settings and
 * connectivity) share one static ProximityResourceProvider that lives across calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.apps.instore.consumer.common.userconfig.BluetoothChecker;

public final class CheckerFactory {
    private static final ProximityResourceProvider sharedState = new ProximityResourceProvider();

    public static ProximityErrorDispatcher createChecks(Context context) {
        // The tenth slot depends on the platform: SdkGatedCheck on API 21 and later, BatteryCheck
        // before; WifiScanCheck's enabled state is read from its flag when the array is built.
        ProximityErrorChecker[] checkers = {new IncognitoCheck(), new CardSettingsCheck(ConsumerManager.getInstance(context)), new AirplaneModeChecker(sharedState), new BluetoothChecker(), new SignalStrengthErrorChecker(sharedState, ConsumerPlacesFlags.consumerNamespace), new WifiStatusCheck(), new RuntimePermissionCheck(), new LocationSettingsErrorChecker(sharedState), new LocationCheck(), Build.VERSION.SDK_INT >= 21 ? new SdkGatedCheck() : new BatteryCheck(), new LocationReportingCheck(), new WifiScanCheck(WifiScanCounter.getInstance(context), AppEnvironment.getInstance(), DeepStillModeManager.getInstance(context), WifiScanCheck.CHECK_ENABLED.get().booleanValue()), new KitKatWifiCheck(), new ConnectivityErrorChecker(sharedState)};
        return new ProximityErrorDispatcher(checkers);
    }
}
