/*
 * Turns the connection state reported by the app's ConnectivityManager into a user error: states 1
 * and 2 give the type-2 error, state 3 gives the type-3 error with an optional Wi-Fi settings
 * action, and any other state gives null. Two config flags control it: one switches the whole
 * check off, the other chooses between running a connection check now and reading the last stored
 * state.
 */
package unnamed;

import android.app.Activity;

import com.google.android.apps.instore.common.ConnectivityManager;

public final class ConnectivityErrorChecker extends ProximityErrorChecker {
    private static ConfigFlag<Boolean> connectivityCheckerEnabled;
    private static ConfigFlag<Boolean> checkInLine;
    private final ProximityResourceProvider resources;

    static {
        connectivityCheckerEnabled = ConfigFlag.create("instore.userconfig.connectivity_checker_enabled", true);
        checkInLine = ConfigFlag.create("instore.userconfig.connectivity_checker_check_in_line", true);
    }

    public ConnectivityErrorChecker(ProximityResourceProvider resources) {
        this.resources = resources;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        ProximityUserError userError;
        // With the enable flag false the checker reports no error without touching the
        // ConnectivityManager.
        if (!connectivityCheckerEnabled.get().booleanValue()) {
            return null;
        }
        ConnectivityManager connectivityManager = ConnectivityManager.getInstance(activity);
        // When checkInLine is true, checkInternetConnection runs synchronously on the calling
        // thread; otherwise the previously stored connectionState is used as is.
        int connectionState = checkInLine.get().booleanValue() ?
                connectivityManager.checkInternetConnection() : connectivityManager.connectionState;
        switch (connectionState) {
            case 1:
            case 2:
                userError = ProximityUserError.create(activity,
                        this.resources.getTitleResId(2),
                        this.resources.getTextResId(2));
                break;
            case 3:
                ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
                builder.titleResId = this.resources.getTitleResId(3);
                builder.textResId = this.resources.getTextResId(3);
                // The recovery label comes from getImageResId, which returns a string resource for
                // type 3; a result of 0 leaves the error without any action.
                int iconResId = this.resources.getImageResId(3);
                if (iconResId != 0) {
                    // withRecoveryAction also leaves the action off when no activity on the device
                    // handles the Wi-Fi settings intent.
                    builder = builder.withRecoveryAction(iconResId, SettingsIntents.getWifiSettingsIntent());
                }
                userError = builder.build();
                break;
            // Any state other than 1, 2 or 3 means no connectivity error.
            default:
                userError = null;
                break;
        }
        return userError;
    }
}
