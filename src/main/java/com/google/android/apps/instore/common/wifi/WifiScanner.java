/*
 * Converts the device's latest Wi-Fi scan results into BeaconInfo records for SSIDs that match two
 * patterns built from one prefix, and reports a scan rate from a sliding-window counter. One
 * lazily created instance registers a receiver for SCAN_RESULTS broadcasts and shares a
 * process-wide expiring cache. getBeacons runs collectBeacons once per pattern and tags primary
 * matches with index 1 and secondary matches with index 4.
 */
package com.google.android.apps.instore.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.AppEnvironment;
import unnamed.AppSettingsProvider;
import unnamed.BeaconInfo;
import unnamed.ConfigFlag;
import unnamed.ExpiringCacheHolder;
import unnamed.ParcelReader;
import unnamed.SlidingWindowCounters;
import unnamed.ScanResultWrapper;
import unnamed.WifiScanReceiver;
import unnamed.SlidingWindowCounter;

public final class WifiScanner {
  private static WifiScanner instance;
  private static final IntentFilter scanResultsFilter =
      new IntentFilter("android.net.wifi.SCAN_RESULTS");
  public final SlidingWindowCounters scanState;
  private final AppSettingsProvider broadcastManager;
  private final BroadcastReceiver scanReceiver;
  public final ExpiringCacheHolder cache;
  private final String configKey;

  static {
    // Runs when the class loads, so the flag and its default of 30 are defined before any scanner
    // is built.
    ConfigFlag.define("instore.merchant.wifi_scan_time_out", Long.valueOf(30));
  }

  private WifiScanner(Context context) {
    this.scanState = new SlidingWindowCounters();
    this.scanReceiver = new WifiScanReceiver(this);
    // Only the first scanner creates the shared cache. Its TTL is read from the manifest meta-data
    // as an int and widened to long, and Bundle.getInt gives 0 when the key is absent.
    if (ExpiringCacheHolder.sharedInstance == null) {
      AppEnvironment.getInstance();
      long l =
          AppEnvironment.getApplicationInfo(context).metaData.getInt(
              "instore.beacon_ttl_millis");
      ExpiringCacheHolder.sharedInstance = new ExpiringCacheHolder(context, l);
    }
    cache = ExpiringCacheHolder.sharedInstance;
    // The prefix is read once here, so the patterns that getBeacons builds from it stay fixed for
    // the life of the singleton.
    configKey = ParcelReader.current().beaconPrefix;
    broadcastManager = AppSettingsProvider.getInstance(context);
    broadcastManager.registerReceiver(scanReceiver, scanResultsFilter);
  }

  /**
   * The context passed on later calls is ignored, and only the application context is kept, so no
   * Activity is held.
   */
  public static WifiScanner getInstance(Context context) {
    if (instance == null) {
      instance = new WifiScanner(context.getApplicationContext());
    }
    return instance;
  }

  public final List<BeaconInfo> getBeacons(Context context) {
    List listA =
        collectBeacons(context, ParcelReader.primaryPattern(configKey), 1);
    List listB =
        collectBeacons(context, ParcelReader.secondaryPattern(configKey), 4);
    // Primary matches come first in the result, followed by secondary matches.
    ArrayList localArrayList = new ArrayList(listA.size() + listB.size());
    localArrayList.addAll(listA);
    localArrayList.addAll(listB);
    return localArrayList;
  }

  private final List<BeaconInfo> collectBeacons(Context context, Pattern pattern, int index) {
    List res = ParcelReader.getWifiStatusSource(context).getScanResults();
    // When the status source returns null, the result is an empty beacon list.
    if (res == null) {
      res = Collections.emptyList();
    } else {
      ArrayList list = new ArrayList(res.size());
      Iterator it = res.iterator();
      while (it.hasNext()) {
        ScanResultWrapper result = (ScanResultWrapper) it.next();
        // matchGroup returns null for an SSID that does not match, and that result is dropped. The
        // same call is repeated below to get the group text that becomes beaconId.
        String group = ParcelReader.matchGroup(result.getSsid(), pattern);
        if (group != null) {
          list.add(result);
        }
      }
      res = list;
    }
    ArrayList beacons = new ArrayList(res.size());
    Iterator it2 = res.iterator();
    while (it2.hasNext()) {
      ScanResultWrapper result = (ScanResultWrapper) it2.next();
      String group = ParcelReader.matchGroup(result.getSsid(), pattern);
      BeaconInfo info = new BeaconInfo();
      info.beaconId = group;
      info.bssid = result.getBssid();
      // A frequency of exactly 2400 and an age of 0 are left at BeaconInfo's defaults instead of
      // being copied.
      if (result.getFrequency() != 2400) {
        info.frequency = result.getFrequency();
      }
      info.level = result.getLevel();
      if (result.getAgeMillis() != 0L) {
        info.ageMillis = result.getAgeMillis();
      }
      info.index = index;
      beacons.add(info);
    }
    return beacons;
  }

  public final float getScanRate() {
    SlidingWindowCounters counters = scanState;
    SlidingWindowCounter counter = counters.counters.get(1);
    counter.advance();
    // now is 60 seconds and seconds is capped at the bucket count, so the result is the count per
    // minute of covered time. For example, a count of 30 over 30 seconds gives 30 / 0.5 = 60. Zero
    // covered seconds returns 0.
    long now = TimeUnit.MINUTES.toSeconds(1);
    float seconds = (float) Math.min(counter.lastSecond, counter.buckets.length);
    return seconds / now == 0.0f ? 0.0f : counter.count / (seconds / now);
  }
}
