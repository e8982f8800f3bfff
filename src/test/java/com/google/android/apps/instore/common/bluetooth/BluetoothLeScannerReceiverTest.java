/*
 * Checks that BluetoothLeScannerReceiver, given an explicit broadcast carrying an rssi extra,
 * sends the same action again with no extras.
 */
package com.google.android.apps.instore.common.bluetooth;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;

import org.junit.Test;

/** Job 43: a BLE scan broadcast is passed on under its action alone. */
public class BluetoothLeScannerReceiverTest extends AppTestCase {

  @Test
  public void rebroadcastsTheActionWithoutExtras() {
    String action = "com.google.android.apps.instore.consumer.precision.service.action_ble_scan";
    context.sendBroadcast(new Intent(action).setClass(context, BluetoothLeScannerReceiver.class)
        .putExtra("rssi", -70));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // A null component separates the passed-on intent from the explicit one sent above; get throws
    // if there is none.
    Intent passedOn = shadowOf(context).getBroadcastIntents().stream()
        .filter(sent -> action.equals(sent.getAction()) && sent.getComponent() == null)
        .findFirst().get();
    assertNull(passedOn.getExtras());
  }
}
