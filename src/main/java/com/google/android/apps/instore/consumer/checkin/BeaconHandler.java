/*
 * Processes a batch of detected Wi-Fi beacons. For each beacon it logs a rate-limited detection
 * event, then starts one check-in for the whole batch, writes a summary line to the log and stores
 * a debug event. The singleton combines the application context, an EventHelper store and a
 * ScanRateLimiter. The rate limit uses the limiter's recentScans map, which records the last time
 * each (beaconId, index) pair was logged.
 */
package com.google.android.apps.instore.consumer.checkin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.BeaconDetails;
import unnamed.BeaconInfo;
import unnamed.ConsumerManager;
import unnamed.DebugEvent;
import unnamed.EventHelper;
import unnamed.EventLogger;
import unnamed.HelpRequestBuilder;
import unnamed.ScanKey;
import unnamed.ScanRateLimiter;
import unnamed.SessionIdManager;

public final class BeaconHandler {
  private static BeaconHandler instance;
  private final Context context;
  private final EventHelper beaconStore;
  private final ScanRateLimiter detector;

  private BeaconHandler(Context context, EventHelper store, ScanRateLimiter detector) {
    this.context = context;
    this.beaconStore = store;
    this.detector = detector;
  }

  /**
   * Builds the shared ScanRateLimiter if it does not exist yet, so it is shared with other users
   * of ScanRateLimiter.instance. Later calls return the first instance and ignore their context.
   */
  public static BeaconHandler getInstance(Context context) {
    if (instance == null) {
      Context appContext = context.getApplicationContext();
      EventHelper store = EventHelper.getInstance(appContext);
      if (ScanRateLimiter.instance == null) {
        ScanRateLimiter.instance =
            new ScanRateLimiter(
                appContext.getApplicationContext(),
                ConsumerManager.getInstance(appContext),
                SessionIdManager.getInstance(appContext),
                AppEnvironment.getInstance(),
                EventLogger.getInstance(appContext));
      }
      instance = new BeaconHandler(appContext, store, ScanRateLimiter.instance);
    }
    return instance;
  }

  public final void handleBeacons(List<BeaconInfo> beacons) {
    String joined;
    // An empty list does nothing: no events, no check-in and no log line.
    if (!beacons.isEmpty()) {
      ScanRateLimiter detector = this.detector;
      for (BeaconInfo info : beacons) {
        String name = info.beaconId;
        int index = info.index;
        int level = info.level;
        ScanKey key = new ScanKey(name, index);
        Long lastTime = detector.recentScans.get(key);
        // A pair is logged when it was never logged or when at least minIntervalMillis has passed.
        // For example, a beacon last logged 30000 ms ago is skipped if the interval is longer than
        // 30000 ms. The stored time changes only when an event is logged.
        boolean isNewOrExpired =
            lastTime == null
                ? true
                : SystemClock.elapsedRealtime() - lastTime.longValue() >= ScanRateLimiter.minIntervalMillis;
        if (isNewOrExpired) {
          EventLogger logger = detector.commandSender;
          HelpRequestBuilder builder = new HelpRequestBuilder(detector.context);
          BeaconDetails details = new BeaconDetails();
          details.index = index;
          details.name = name;
          details.level = level;
          builder.logEvent.beaconDetails = details;
          builder.logEvent.eventType = 25;
          logger.logEvent(builder.build());
          detector.recentScans.put(key, Long.valueOf(SystemClock.elapsedRealtime()));
        }
      }
      // Check-in receives every beacon in the batch, including beacons whose detection event was
      // rate-limited above.
      CheckInService.startCheckIn(this.context, beacons, null);
      ArrayList terminals = new ArrayList(beacons.size());
      for (BeaconInfo info2 : beacons) {
        // Each entry reads "beaconId : bssid : level". A null id or bssid appears as "null".
        String displayName = String.valueOf(info2.beaconId);
        String mac = String.valueOf(info2.bssid);
        int rssi = info2.level;
        StringBuilder summary = new StringBuilder(String.valueOf(displayName).length() + 17 + String.valueOf(mac).length());
        summary.append(displayName);
        summary.append(" : ");
        summary.append(mac);
        summary.append(" : ");
        summary.append(rssi);
        terminals.add(summary.toString());
      }
      joined = String.valueOf(TextUtils.join(",", terminals));
      InstoreLogger.logInfo("BeaconHandler", joined.length() != 0 ? "Terminal beacons detected: ".concat(joined) : new String("Terminal beacons detected: "));
      // The debug event stores the ids that EventHelper.extractIds takes from the full batch.
      this.beaconStore.eventLogger.insertEvent(
          new DebugEvent(
              "detected_wifi_beacon",
              EventHelper.extractIds(beacons)));
    }
  }
}
