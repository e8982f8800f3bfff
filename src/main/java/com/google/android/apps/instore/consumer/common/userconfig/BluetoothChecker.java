/*
 * Reports a user error when the Bluetooth adapter exists but is turned off, and returns null in
 * every other case, including SDK levels below 21 and devices with no Bluetooth manager or
 * adapter. The error offers one recovery action, a one-shot broadcast to
 * BluetoothChecker$TurnBluetoothOnReceiver, which enables the adapter.
 */
package com.google.android.apps.instore.consumer.common.userconfig;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import unnamed.ProximityErrorChecker;
import unnamed.ProximityUserError;
import unnamed.ProximityUserErrorBuilder;
import unnamed.RecoveryAction;

/**
 * Checks if the ble is enabled.
 */
public final class BluetoothChecker extends ProximityErrorChecker {

  @Override
  public ProximityUserError getUserError(Activity activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return null;
    }
    BluetoothManager bluetoothManager =
        (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
    // A missing manager or adapter is logged and treated as no error, so the user is offered no
    // recovery action.
    if (bluetoothManager == null) {
      InstoreLogger.logError("BluetoothChecker", "no bluetooth manager");
      return null;
    }
    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
    if (bluetoothAdapter == null) {
      InstoreLogger.logError("BluetoothChecker", "no bluetooth adapter");
      return null;
    }
    if (bluetoothAdapter.isEnabled()) {
      return null;
    }
    Intent turnBluetoothOnIntent = new Intent(activity, BluetoothChecker$TurnBluetoothOnReceiver.class);
    // FLAG_ONE_SHOT lets this pending broadcast be sent only once, so taking the recovery action
    // enables Bluetooth at most once for each returned error.
    PendingIntent turnBluetoohOnPending = PendingIntent.getBroadcast(activity.getApplicationContext(),
        0, turnBluetoothOnIntent, PendingIntent.FLAG_ONE_SHOT);
    ProximityUserErrorBuilder proximityUserErrorBuilder = new ProximityUserErrorBuilder(activity);
    proximityUserErrorBuilder.titleResId = R.string.checkin_bluetooth_disabled_title;
    proximityUserErrorBuilder.textResId = R.string.checkin_bluetooth_disabled_text;
    // The recovery action pairs the button text with the pending broadcast built above.
    proximityUserErrorBuilder.recoveryActions = new RecoveryAction(R.string.checkin_turn_bluetooth_on,
        turnBluetoohOnPending);
    return proximityUserErrorBuilder.build();
  }
}
