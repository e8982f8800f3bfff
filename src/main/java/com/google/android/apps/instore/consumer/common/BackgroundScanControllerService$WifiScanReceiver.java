package com.google.android.apps.instore.consumer.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackgroundScanController;

/** Receives WiFi scan events and passes them on to the {@link BackgroundScanController}. */
public final class BackgroundScanControllerService$WifiScanReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    // A WiFi scan event only postpones the controller's next scan; it never starts one.
    BackgroundScanController.getInstance(context).postponeScan();
  }
}
