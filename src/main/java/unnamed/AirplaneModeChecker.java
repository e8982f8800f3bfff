/*
 * Returns the type-1 user error when the device's airplane-mode setting is on, and null when it is
 * off or cannot be read.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.google.android.apps.instore.common.InstoreLogger;

public final class AirplaneModeChecker extends ProximityErrorChecker {
    private final ProximityResourceProvider resources;

    public AirplaneModeChecker(ProximityResourceProvider resources) {
        this.resources = resources;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        // The error is built before the setting is read, so it is created on every call even when
        // null is returned.
        ProximityUserError userError = ProximityUserError.create(activity,
                this.resources.getTitleResId(1),
                this.resources.getTextResId(1));
        try {
            boolean enabled;
            ContentResolver resolver;
            // API 17 moved the airplane-mode setting from Settings.System to Settings.Global, so
            // the version picks which table to read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int state;
                resolver = activity.getContentResolver();
                state = Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON);
                // Any nonzero stored value counts as airplane mode on.
                enabled = state != 0;
            } else {
                int state;
                resolver = activity.getContentResolver();
                state = Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON);
                enabled = state != 0;
            }
            return enabled ? userError : null;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is logged and treated as no error, so this exception never reaches
            // the caller.
            InstoreLogger.logErrorWithError("AirplaneModeChecker", "settings not found", e);
            return null;
        }
    }
}
