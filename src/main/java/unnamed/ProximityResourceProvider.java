/*
 * Maps error-type numbers 1 to 5 to title, text and action-label resource IDs, returning 0 for any
 * other type. Each checker passes its own fixed type number, and the class is non-final, so a
 * subclass can supply other resources.
 */
package unnamed;

import com.google.android.apps.instore.consumer.R;

public class ProximityResourceProvider {
    public int getTitleResId(int errorType) {
        switch (errorType) {
            case 1:
                return R.string.airplane_mode_error_title;
            case 2:
                return R.string.connectivity_offline_error_title;
            case 3:
                return R.string.connectivity_slow_error_title;
            case 4:
                return R.string.inline_update_error_title;
            case 5:
                return R.string.location_services_error_title;
            default:
                return 0;
        }
    }

    public int getTextResId(int errorType) {
        switch (errorType) {
            case 1:
                return R.string.airplane_mode_error_text;
            case 2:
                return R.string.connectivity_offline_error_text;
            case 3:
                return R.string.connectivity_slow_error_text;
            case 4:
                return R.string.inline_update_error_text;
            case 5:
                return R.string.location_services_error_text;
            default:
                return 0;
        }
    }

    /**
     * Returns string resources, which callers use as recovery-action labels; types 1 and 2 get 0,
     * which ConnectivityErrorChecker treats as no action.
     */
    public int getImageResId(int errorType) {
        switch (errorType) {
            case 3:
                return R.string.connectivity_slow_action_text;
            case 4:
                return R.string.inline_update_error_action_text;
            case 5:
                return R.string.location_services_action_text;
            default:
                return 0;
        }
    }

    /**
     * Ignores the type and returns the same drawable for every error.
     */
    public int getActionIconResId(int errorType) {
        return R.drawable.release_white_24;
    }
}
