/*
 * Raises an error while the user is incognito, with a recovery that opens the privacy settings
 * screen carrying the enable-incognito action.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsActivity;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

public final class IncognitoCheck extends ProximityErrorChecker {
    @Override
    public final ProximityUserError getUserError(Activity activity) {
        if (IncognitoManager.getInstance(activity).isIncognito()) {
            Intent intent = new Intent(activity, PrivacySettingsActivity.class);
            intent.setAction("action_enable_incognito");
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = R.string.check_incognito_title;
            builder.textResId = R.string.check_incognito_message;
            // Sets the image id to 0 explicitly instead of keeping whatever value the builder
            // starts with.
            builder.imageResId = 0;
            return builder.withRecoveryAction(R.string.check_incognito_action, intent).build();
        }
        // Outside incognito the check passes.
        return null;
    }
}
