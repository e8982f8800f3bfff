/*
 * When any required permission is missing, returns an error whose recovery either reopens the
 * in-app permission flow or sends the user to the app's system settings page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.RuntimePermissionChecker;

import java.util.Set;

public final class RuntimePermissionCheck extends ProximityErrorChecker {
    @Override
    public final ProximityUserError getUserError(Activity activity) {
        PermissionUtils instance = PermissionUtils.getInstance(activity);
        if (instance.hasAllRequiredPermissions()) {
            return null;
        }
        boolean showRationale = false;
        // Chooses the in-app flow if any missing permission either warrants a rationale from the
        // system or appears in the stored requestedPermissions set; otherwise the user gets the
        // settings page.
        for (String str : PermissionUtils.REQUIRED_PERMISSIONS) {
            if (!instance.isGranted(str)) {
                if (activity.shouldShowRequestPermissionRationale(str)) {
                    showRationale = true;
                    break;
                }
                // A null set means nothing has been recorded yet.
                Set<String> stringSet = instance.getPreferences().getStringSet("requestedPermissions", null);
                if (stringSet != null && stringSet.contains(str)) {
                    showRationale = true;
                    break;
                }
            }
        }
        Intent intent;
        if (showRationale) {
            intent = RuntimePermissionChecker.createIntent(activity);
        } else {
            // The package URI points at this app's own details page; the new-task flag lets the
            // intent start from a non-activity context.
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
            // Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity.getApplicationContext());
        builder.titleResId = R.string.error_github_location_off_title;
        builder.textResId = R.string.error_github_location_permission_text;
        builder.imageResId = R.drawable.assetq_error_disconnected_material;
        return builder.withRecoveryAction(R.string.error_github_location_off_allow, intent).build();
    }
}
