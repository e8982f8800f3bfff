/*
 * Checks background BLE beacon scanning through Robolectric's Bluetooth shadows. Turning Bluetooth
 * on must start a scan. An advertisement fed to the registered callback checks the shopper in and
 * ends the scan. Deep-still broadcasts stop scanning and later restart it. scans() reads the
 * callbacks on the shadow LE scanner, so an empty set means no scan is running.
 */
package com.google.android.apps.instore.consumer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;
import com.google.android.apps.instore.consumer.receiver.ActivityRecognitionReceiver;

import java.util.Set;

import org.junit.Test;

import unnamed.DeepStillModeManager;

/** Jobs 36 and 42: background BLE beacon scans, stopped while the device is deep still. */
public class BleScanTest extends AppTestCase {

  private Set<ScanCallback> scans() {
    BluetoothAdapter adapter =
        ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
  }

  /** Bluetooth is switched on (scanning allowed), as the adapter announces it. */
  public static void bluetoothOn(Context context) {
    // Permissions are granted first; the state broadcast then tells the app's receivers that the
    // adapter is on.
    shadowOf((Application) context).grantPermissions(
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    BluetoothAdapter adapter =
        ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    shadowOf(adapter).setEnabled(true);
    context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
  }

  /**
   * A terminal's advertisement: the in-store service UUID and, under the dev service-data UUID
   * 0x0102, the beacon's bytes (00 01: beacon id IPD + "AAE", Harbor Coffee Market St).
   */
  public static ScanResult terminalAdvertisement(BluetoothAdapter adapter, byte... beacon) {
    // Each advertisement structure starts with its length byte; the last one's length is 3 plus
    // the beacon length, counting its type byte and two UUID bytes, so the two-byte beacon used
    // below gives 5.
    byte[] head = {
        2, 0x01, 0x06,
        17, 0x07, (byte) 0x92, (byte) 0xD5, 0x33, (byte) 0x94, (byte) 0x85, (byte) 0xD4, 0x3E,
        (byte) 0x96, 0x54, 0x41, 0x46, (byte) 0xEA, (byte) 0xAB, (byte) 0xEC, (byte) 0xD2,
        (byte) 0xE8,
        (byte) (3 + beacon.length), 0x16, 0x02, 0x01};
    // The record is the header followed by the beacon bytes; parseFromBytes then reads it as an
    // advertisement.
    byte[] record = java.util.Arrays.copyOf(head, head.length + beacon.length);
    System.arraycopy(beacon, 0, record, head.length, beacon.length);
    // -60 is the RSSI passed to ScanResult, and the timestamp uses elapsed-realtime nanos.
    return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:01"),
        ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
  }

  @Test
  public void terminalAdvertisementChecksIn() throws Exception {
    CheckInTest.setUpShopper(context);
    bluetoothOn(context);
    assertTrue(LocalBackend.runUntil(() -> !scans().isEmpty(), 15000));
    BluetoothAdapter adapter =
        ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    // The result goes straight to the first registered callback; 1 is the ScanCallback callback
    // type for all matches.
    scans().iterator().next()
        .onScanResult(1, terminalAdvertisement(adapter, (byte) 0x00, (byte) 0x01));
    assertTrue(LocalBackend.runUntil(() -> CheckInTest.checkedInAt(context, "hc-market"), 15000));
    // The scan rests until the next alarm.
    assertTrue(scans().isEmpty());
  }

  @Test
  public void deepStillStopsAndResumesScans() throws Exception {
    // The deep-still broadcasts come from outside the app.
    assertTrue(context.getPackageManager().getReceiverInfo(new ComponentName(context,
        ActivityRecognitionReceiver.class), 0).exported);
    // With BLE disabled in deep sleep, entering deep still must stop the scan.
    Settings.Global.putString(context.getContentResolver(),
        "instore.consumer.enable_ble_in_deep_sleep", "false");
    bluetoothOn(context);
    assertTrue(LocalBackend.runUntil(() -> !scans().isEmpty(), 15000));
    // Stopping and resuming are both checked through the scanner's callbacks and the manager's
    // flag.
    context.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.ENTER_DEEP_STILL_MODE"));
    assertTrue(LocalBackend.runUntil(() -> scans().isEmpty(), 15000));
    assertTrue(DeepStillModeManager.getInstance(context).isInDeepStillMode());
    context.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.EXIT_DEEP_STILL_MODE"));
    assertTrue(LocalBackend.runUntil(() -> !scans().isEmpty(), 15000));
    assertFalse(DeepStillModeManager.getInstance(context).isInDeepStillMode());
  }
}
