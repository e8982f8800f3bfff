/*
 * On each broadcast it reads CheckedInStoreManager's store list and ConnectivityManager's
 * connectionState, and does nothing while the list is empty. Only a state of exactly 4 counts as
 * online; every other value is handled as offline.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.offline.common.OfflineIntentService;

/**
 * While there is at least one checked-in store, starts fetching offline notifications when the
 * device is offline, and sends an MCS heartbeat when it is online.
 */
public final class OfflineCheckReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    InstoreLogger.logInfo("OfflineNotificationService",
        String.valueOf(intent.getAction()).length() != 0 ?
        "receive intent ".concat(String.valueOf(intent.getAction())) :
        new String("receive intent "));
    if (!CheckedInStoreManager.getInstance(context).getCheckedInStores().isEmpty()) {
      int stateValue = ConnectivityManager.getInstance(context).connectionState;
      // The ternary yields 1 for any state other than 4, so this branch is the offline one.
      if ((stateValue != 4 ? 1 : 0) != 0) {
        InstoreLogger.logInfo("OfflineNotificationService",
            "Offline and checked-in, starting fetch notifications");
        Context ctx = context;
        Intent intent2 = OfflineIntentService.createIntent(ctx, 2, null);
        // The fetch is forwarded to OfflineIntentService as operation 2 with no extra argument,
        // and the return skips the heartbeat below.
        OfflineIntentService.forwardIntent(ctx, intent2);
        return;
      }
      InstoreLogger.logInfo("OfflineNotificationService",
          "Online and checked-in, not starting fetch notifications");
      GcmRegistrar heartbeatSender = GcmRegistrar.getInstance(context);
      Intent heartbeatIntent = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
      // The heartbeat is sent through the registrar's stored context, not the receiver's.
      heartbeatSender.context.sendBroadcast(heartbeatIntent);
    }
  }
}
