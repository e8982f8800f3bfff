package com.google.android.apps.instore.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that requests a recomputation of the connectivity state whenever it
 * receives a broadcast.
 */
public class ConnectivityManager$ConnectionNeedsUpdateReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any broadcast triggers a recheck, whatever its action or extras. Repeated requests collapse
    // inside requestUpdate.
    ConnectivityManager.getInstance(context).requestUpdate();
  }
}
