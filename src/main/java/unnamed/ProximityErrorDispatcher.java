/*
 * Runs checkers in array order, returning the first non-null error from those whose mode mask
 * shares a bit with the requested mode.
 */
package unnamed;

import android.app.Activity;

public final class ProximityErrorDispatcher {
    private ProximityErrorChecker[] checkers;

    public ProximityErrorDispatcher(ProximityErrorChecker[] checkers) {
        this.checkers = checkers;
    }

    public final synchronized ProximityUserError findError(Activity activity, int mode) {
        ProximityUserError error;
        for (ProximityErrorChecker checker : this.checkers) {
            // Example: mode 1 skips default-mode checkers (2) but runs mode-3 checkers; mode 2
            // runs both.
            if ((checker.getMode() & mode) != 0 && (error = checker.getUserError(activity)) != null) {
                return error;
            }
        }
        return null;
    }
}
