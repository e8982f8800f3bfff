/*
 * Handles Wi-Fi scan-result broadcasts unless a config flag turns processing off. With location
 * permission, it classes the scan as blank or not and updates WifiScanCounter to match. For
 * non-blank scans with drive-thru precision enabled, it starts ProximityService in its semi-alert
 * state when an SSID starts with a configured prefix. Beacons from WifiScanner are then passed to
 * BeaconHandler whether or not the scan was blank.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.wifi.WifiScanner;
import com.google.android.apps.instore.consumer.checkin.BeaconHandler;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;

import java.util.List;

import unnamed.ConfigFlag;
import unnamed.DebugEvent;
import unnamed.DriveThruFlags;
import unnamed.EventHelper;
import unnamed.DeepStillModeManager;
import unnamed.ProximityConfig;
import unnamed.ParcelReader;
import unnamed.PermissionUtils;
import unnamed.ScanResultWrapper;
import unnamed.WakefulReceiver;
import unnamed.WifiScanCounter;

/**
 * BroadcastReceiver that processes wifi scan results.
 */
public class WifiScanReceiver extends WakefulReceiver {

  private static final ConfigFlag<Boolean> disableWifiScanResult = ConfigFlag.create(
      "instore.consumer.receiver.wifi_scan_receiver.disable_wifi_scan_result", false);

  @Override
  public void onReceive(Context context, Intent intent) {
    // Disable processing the wifi scan results and exit early if the flag is enabled.
    if (disableWifiScanResult.get()) {
      // Returns before any logging or counting, so while the flag is on the broadcast is dropped
      // entirely.
      return;
    }

    EventHelper eventHelper = EventHelper.getInstance(context);
    DeepStillModeManager deepStillModeManager = DeepStillModeManager.getInstance(context);

    InstoreLogger.logInfo("WifiScanReceiver", "WiFi scan result received");

    // The debug event is suppressed in deep still mode, but the scan itself is still processed.
    if (!deepStillModeManager.isInDeepStillMode()) {
      DebugEvent debugEvent = new DebugEvent("wifi_scan_received");
      eventHelper.eventLogger.insertEvent(debugEvent);
    }

    // Skip processing if the location permission is not granted.
    if (!PermissionUtils.getInstance(context).hasLocationPermission()) {
      InstoreLogger.logWarning("WifiScanReceiver",
          "Skipping scan since location permissions not granted");
    } else {
      List<ScanResultWrapper> scanResultList =
          ParcelReader.getWifiStatusSource(context).getScanResults();

      // A null list and an empty list are both treated as a blank scan.
      boolean isBlankScan = (scanResultList == null) || scanResultList.isEmpty();

      // Update counters
      if (isBlankScan) {
        WifiScanCounter.getInstance(context).incrementBlankScan();
      } else {
        WifiScanCounter wifiScanCounter = WifiScanCounter.getInstance(context);
        wifiScanCounter.resetScanCounters();
        wifiScanCounter.getPrefs().edit()
            .putLong("KEY_LAST_RECORDED_SCAN", SystemClock.elapsedRealtime())
            .apply();

        // Start the proximity service when an SSID matches a configured prefix.
        if (ProximityConfig.instance == null) {
          // Created on first use with the application context and kept in the shared static, so
          // later broadcasts reuse the same instance.
          ProximityConfig.instance = new ProximityConfig(context.getApplicationContext());
        }
        ProximityConfig proximityConfig = ProximityConfig.instance;
        if (DriveThruFlags.driveThruPrecisionEnabled.get()) {
          String[] ssidPrefixes = ProximityConfig.wifiApPrefixes.get().split(",");
          for (ScanResultWrapper scanResult : scanResultList) {
            for (String prefix : ssidPrefixes) {
              // Only the SSID is lowercased, so prefixes must be lowercase to match: with prefixes
              // "abc,xyz", an SSID "ABC-1" becomes "abc-1" and starts the service, while a prefix
              // "Abc" never matches.
              if (scanResult.getSsid().toLowerCase().startsWith(prefix)) {
                InstoreLogger.logInfo("WifiScanResultsHandler", "ssid=" + scanResult.getSsid());
                proximityConfig.context.startService(
                    ProximityService.createEnterSemiAlertStateIntent(proximityConfig.context, null));
                // Leaves only the prefix loop, so each matching scan result starts the service
                // once more.
                break;
              }
            }
          }
        }
      }

      // Handle beacons
      BeaconHandler beaconHandler = BeaconHandler.getInstance(context);
      // Runs for blank and non-blank scans alike, but only when location permission is granted.
      beaconHandler.handleBeacons(WifiScanner.getInstance(context).getBeacons(context));
    }
  }
}
