/*
 * Restarts the check-in notification service from a broadcast when CheckedInStoreManager reports
 * at least one checked-in store.
 */
package com.google.android.apps.instore.consumer.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CheckedInStoreManager;

/** Starts {@link CheckinNotificationService} when there are checked-in stores. */
public class CheckinNotificationService$CurrentStoresChangedReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The service disables this receiver in onCreate and re-enables it in onDestroy, so this check
    // runs only while the service is stopped.
    if (CheckedInStoreManager.getInstance(context).getCheckedInStores().size() != 0) {
      context.startService(new Intent(context, CheckinNotificationService.class));
    }
  }
}
