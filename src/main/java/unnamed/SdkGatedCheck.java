/*
 * Raises an error while battery saver mode is on, with a recovery that opens the battery saver
 * settings.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.apps.instore.consumer.R;

@TargetApi(21)
public final class SdkGatedCheck extends AbstractCheck {
    @Override
    public final ProximityUserError getUserError(Activity activity) {
        PowerSaveState powerSaveState = ParcelReader.getPowerSaveState((Context) activity);
        // The power save state is fetched on every version, but only API 21 and above can trigger
        // the error.
        if (Build.VERSION.SDK_INT >= 21 && powerSaveState.isPowerSaveMode()) {
            ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(activity);
            builder.titleResId = R.string.check_sdk_gate_title;
            builder.textResId = R.string.check_sdk_gate_text;
            return builder.withRecoveryAction(R.string.check_sdk_gate_action, SettingsIntents.getBatterySaverIntent()).build();
        }
        return null;
    }
}
