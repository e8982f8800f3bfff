package com.google.android.apps.instore.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppSettingsProvider;

/**
 * Receives scan results and relays the intent to receivers registered through AppSettingsProvider.
 */
public class WifiScanner$WifiScanReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Makes sure the scanner exists and is registered before the results are forwarded locally.
    WifiScanner.getInstance(context);
    AppSettingsProvider.getInstance(context).sendBroadcast(intent);
  }
}
