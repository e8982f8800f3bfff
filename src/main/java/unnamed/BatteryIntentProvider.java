/*
 * Supplies the battery status intent; DEFAULT reads the system's sticky battery broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface BatteryIntentProvider {
    public static final BatteryIntentProvider DEFAULT = new DefaultBatteryIntentProvider();

    Intent getBatteryIntent(Context context);
}
