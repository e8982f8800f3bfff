/*
 * Ends an ordered broadcast: it sets the result code to 0 and aborts, so receivers later in the
 * order never get it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupActivity;

public final class OrderedBroadcastAbortReceiver extends BroadcastReceiver {
    public OrderedBroadcastAbortReceiver(SetupActivity setupActivity) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        setResultCode(0);
        abortBroadcast();
    }
}
