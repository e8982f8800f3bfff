/*
 * Registered by CommonBaseActivity for the kill-all action, this receiver keeps a reference to the
 * activity that created it and, on any delivered broadcast, logs that activity's class at debug
 * level and finishes it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

/**
 * Finishes the activity when the kill-all broadcast arrives.
 */
final class KillActivitiesReceiver extends BroadcastReceiver {
    private CommonBaseActivity activity;

    KillActivitiesReceiver(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String valueOf = String.valueOf(activity.getClass());
        InstoreLogger.logDebug("CommonBaseActivity", new StringBuilder(String.valueOf(valueOf).length() + 19).append("Finishing activity:").append(valueOf).toString());
        // Only finishes the activity; the receiver stays registered until onDestroy unregisters
        // it.
        activity.finish();
    }
}
