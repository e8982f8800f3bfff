package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Returns null when no battery broadcast has been sent yet.
 */
final class DefaultBatteryIntentProvider implements BatteryIntentProvider {
    @Override
    public final Intent getBatteryIntent(Context context) {
        // Reads the sticky battery broadcast without registering a receiver
        return context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }
}
