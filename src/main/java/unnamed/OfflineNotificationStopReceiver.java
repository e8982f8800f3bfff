/*
 * Stops OfflineNotificationService whenever this receiver gets a broadcast; the intent's action
 * and extras are not checked.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.offline.notification.OfflineNotificationService;

public final class OfflineNotificationStopReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    InstoreLogger.logInfo("OfflineNotificationService", "Stopping offline notification listener");
    // An explicit intent naming the service class, as stopService requires on newer platforms.
    Intent serviceIntent = new Intent(context, OfflineNotificationService.class);
    context.stopService(serviceIntent);
  }
}
