/*
 * Resends each broadcast it receives for a BLE scan as a new broadcast that carries only the same
 * action string.
 */
package com.google.android.apps.instore.common.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Preconditions;

/**
 * A broadcast receiver for ble scans that re-broadcasts the received action.
 */
public class BluetoothLeScannerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    final String action = intent.getAction();
    Preconditions.checkNotNull(action, "Action for the ble scan cannot be null.");
    // Only the action is copied, so extras, data and the component of the incoming intent are not
    // passed on.
    Intent localIntent = new Intent(action);
    context.sendBroadcast(localIntent);
  }
}
