/*
 * Base of the user-error checks; getUserError returns an error or null, default mode mask 2.
 */
package unnamed;

import android.app.Activity;

public abstract class ProximityErrorChecker {
    public abstract ProximityUserError getUserError(Activity activity);

    public int getMode() {
        return 2;
    }
}
