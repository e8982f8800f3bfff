/*
 * Runs a Bluetooth LE scan inside a started service that is driven by start and stop action
 * intents. Each command is first gated by isBluetoothScanAvailable, which checks the SDK level, a
 * stored SharedPreferences flag and the adapter state. A start request begins a filtered scan if
 * none is running, then arms a wakeup alarm that sends another start request after the keep-alive
 * delay. A stop request, or Bluetooth becoming unavailable, cancels both alarms and stops the
 * service. Whether a scan is running is tracked only by leScanner being non-null, and the nested
 * receiver restarts scanning when the adapter reports enabled.
 */
package com.google.android.apps.instore.consumer.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BleScanCallback;
import unnamed.BleScanner;
import unnamed.ConfigFlag;

public class BleScanService extends Service {

  /**
   * Default for the stored KEY_BLE_ENABLED preference; it is used only while that preference has
   * never been written.
   */
  private static ConfigFlag<Boolean> continuousScansEnabled =
      ConfigFlag.create("instore.consumer.service.ble_scan_service.enable_continuous_bluetooth_scans",
          true);

  /**
   * Delay in milliseconds, 4 minutes by default, before the alarm set in onDestroy sends a new
   * start request.
   */
  public static final ConfigFlag<Long> scanPostponementDelay =
      ConfigFlag.create("instore.consumer.service.ble_scan_service.scan_postponement_delay",
          TimeUnit.MINUTES.toMillis(4));

  /**
   * Delay of 1 hour by default for the alarm re-armed on every start request. The PendingIntent is
   * rebuilt with the same request code each time, so a new set replaces the pending alarm and
   * pushes it forward rather than adding another.
   */
  private static final ConfigFlag<Long> keepAliveDelay =
      ConfigFlag.create("instore.consumer.service.ble_scan_service.keep_alive_delay",
          TimeUnit.HOURS.toMillis(1));

  private BluetoothAdapter bluetoothAdapter;
  /**
   * Replaced only when a new scan starts, so stopScanning can pass the same callback object that
   * startScan was given.
   */
  private ScanCallback scanCallback;
  /**
   * Non-null exactly while a scan started by this service is considered running; isScanning reads
   * only this field.
   */
  private BluetoothLeScanner leScanner;

  /**
   * Sends the start intent only when scanning is possible, so a disabled preference or an adapter
   * that is off never starts the service.
   */
  public static void startScanningIfEnabled(Context context) {
    if (isBluetoothScanAvailable(context)) {
      context.startService(createActionIntent(context,
          "com.google.android.apps.instore.consumer.START_SCANNING"));
    }
  }

  public static Intent createActionIntent(Context context, String action) {
    return new Intent(context, BleScanService.class).setAction(action);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Checked on every command, so a start request that arrives after disableBle, or while the
    // adapter is off, tears everything down instead.
    if (!isBluetoothScanAvailable(this)) {
      shutdownScanning();
      return START_NOT_STICKY;
    }

    // Only logged; execution falls through and the null case is handled as a start below.
    if (intent == null || intent.getAction() == null) {
      InstoreLogger.logWtf("BleScanService",
          new StringBuilder(String.valueOf(intent).length() + 40).append(
              "null intent or action in BleScanService:").append(intent).toString());
    }

    // A missing intent or action is treated as a start request.
    if (intent == null || intent.getAction() == null
        || intent.getAction().equals("com.google.android.apps.instore.consumer.START_SCANNING")) {
      // Guards against a second startScan with a fresh callback when start requests repeat, for
      // example from the keep-alive alarm.
      if (!isScanning()) {
        BluetoothManager bluetoothManager =
            (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        leScanner = bluetoothAdapter.getBluetoothLeScanner();

        android.bluetooth.le.ScanSettings.Builder scanSettingsBuilder =
            new android.bluetooth.le.ScanSettings.Builder();
        // These builder setters are only called from API 23 on; older versions use the defaults
        // apart from the two settings below.
        if (Build.VERSION.SDK_INT >= 23) {
          scanSettingsBuilder.setNumOfMatches(3)
              .setMatchMode(1)
              .setCallbackType(2);
        }
        // A report delay of 0 delivers each result as it is found instead of batching results.
        scanSettingsBuilder.setReportDelay(0).setScanMode(0);
        scanCallback = new BleScanCallback(this);

        android.bluetooth.le.ScanSettings scanSettings = scanSettingsBuilder.build();
        List<android.bluetooth.le.ScanFilter> scanFilters =
            BleScanner.buildScanFilters(BleScanner.SERVICE_UUID.get());
        leScanner.startScan(scanFilters, scanSettings, scanCallback);
        InstoreLogger.logInfo("BleScanService", "did start scanning");
      }
      // Re-armed even when a scan is already running, so each start request renews the keep-alive.
      scheduleAlarm(keepAliveDelay.get(), createPostponePendingIntent());
    } else if (intent.getAction().equals("com.google.android.apps.instore.consumer.STOP_SCANNING")) {
      shutdownScanning();
    }
    // Asks the system to restart the service and redeliver the last intent if the process is
    // killed; the unavailable path above returns START_NOT_STICKY instead.
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy() {
    if (isBluetoothScanAvailable(this)) {
      // Must run before stopScanning below clears leScanner, or this branch would never see a
      // running scan.
      if (isScanning()) {
        // Restart the scan later if the service is killed while scanning.
        scheduleAlarm(scanPostponementDelay.get(), createScanPendingIntent());
        InstoreLogger.logInfo("BleScanService", "onDestroy(), keeping alive");
      } else {
        InstoreLogger.logInfo("BleScanService", "onDestroy(), wasn't scanning, not keeping alive.");
      }
    } else {
      InstoreLogger.logInfo("BleScanService", "onDestroy()");
    }
    stopScanning();
    super.onDestroy();
  }

  /**
   * The stored preference overrides the config flag default; below API 21 the result is always
   * false.
   */
  public static boolean isBleEnabled(Context context) {
    if (Build.VERSION.SDK_INT < 21) {
      return false;
    }
    SharedPreferences preferences =
        context.getSharedPreferences("com.google.android.apps.instore.consumer.service.BleScanService",
            0);
    return preferences.getBoolean("KEY_BLE_ENABLED", continuousScansEnabled.get().booleanValue());
  }

  public static void disableBle(Context context, boolean postpone) {
    SharedPreferences preferences =
        context.getSharedPreferences("com.google.android.apps.instore.consumer.service.BleScanService",
            0);
    // commit writes synchronously, so when the STOP_SCANNING command runs,
    // isBluetoothScanAvailable already reads false and takes the shutdown path.
    preferences.edit().putBoolean("KEY_BLE_ENABLED", false).commit();
    context.startService(createActionIntent(context,
        "com.google.android.apps.instore.consumer.STOP_SCANNING"));
  }

  private static boolean isBluetoothScanAvailable(Context context) {
    if (Build.VERSION.SDK_INT < 21) {
      return false;
    }
    if (!isBleEnabled(context)) {
      return false;
    }
    BluetoothManager bluetoothManager =
        (BluetoothManager) context.getSystemService(BLUETOOTH_SERVICE);
    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
    // All three must hold: an adapter exists, it exposes an LE scanner, and it is enabled.
    return (bluetoothAdapter != null) && (bluetoothAdapter.getBluetoothLeScanner() != null)
        && bluetoothAdapter.isEnabled();
  }

  private final boolean isScanning() {
    return leScanner != null;
  }

  @TargetApi(21)
  public final void stopScanning() {
    // When the adapter is off, stopScan is skipped, but leScanner is still cleared so the service
    // no longer counts as scanning.
    if ((leScanner != null) && (scanCallback != null)) {
      if (bluetoothAdapter.isEnabled()) {
        leScanner.stopScan(scanCallback);
      }
      leScanner = null;
      InstoreLogger.logInfo("BleScanService", "did stop scanning");
    }
  }

  public final void scheduleAlarm(long delay, PendingIntent pendingIntent) {
    // Uses the elapsed-realtime clock, which keeps counting during sleep, and the WAKEUP type
    // wakes the device to deliver the intent.
    getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
  }

  public final PendingIntent createScanPendingIntent() {
    // Request codes 1 and 2 keep this and the postpone PendingIntent distinct even though their
    // intents match, so each alarm can be set or cancelled on its own.
    return PendingIntent.getService(this, 1, createActionIntent(this,
        "com.google.android.apps.instore.consumer.START_SCANNING"), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private final PendingIntent createPostponePendingIntent() {
    return PendingIntent.getService(this, 2, createActionIntent(this,
        "com.google.android.apps.instore.consumer.START_SCANNING"), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private final AlarmManager getAlarmManager() {
    return (AlarmManager) getSystemService("alarm");
  }

  private final void shutdownScanning() {
    // Clearing leScanner before stopSelf means the resulting onDestroy sees no scan and schedules
    // no restart alarm.
    stopScanning();
    getAlarmManager().cancel(createPostponePendingIntent());
    getAlarmManager().cancel(createScanPendingIntent());
    stopSelf();
  }

  /**
   * Reacts to any broadcast without checking its action; it only forwards to
   * startScanningIfEnabled when the adapter is enabled.
   */
  public static class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Build.VERSION.SDK_INT < 21) {
        return;
      }
      BluetoothManager bluetoothManager =
          (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
      BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

      if (bluetoothAdapter.isEnabled()) {
        BleScanService.startScanningIfEnabled(context);
      }
    }
  }
}
