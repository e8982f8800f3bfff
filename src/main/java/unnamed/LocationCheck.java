/*
 * Reads the location helper's state and logs it. Only state 1 returns an error, and that error's
 * recovery opens the location settings screen.
 */
package unnamed;

import android.app.Activity;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

public final class LocationCheck extends ProximityErrorChecker {
    @Override
    public final ProximityUserError getUserError(Activity activity) {
        int state = LocationHelper.getInstance(activity).state;
        // 27 only pre-sizes the builder; longer text still makes it grow.
        InstoreLogger.logInfo("LocationChecker", new StringBuilder(27).append("locationState = ").append(state).toString());
        if (state == 1) {
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = R.string.error_github_location_off_title;
            builder.textResId = R.string.error_github_location_off_text;
            builder.imageResId = R.drawable.assetq_error_disconnected_material;
            return builder.withRecoveryAction(R.string.error_github_location_off_settings, SettingsIntents.getLocationSettingsIntent()).build();
        }
        // Every other state, including any unknown value, passes the check.
        return null;
    }
}
