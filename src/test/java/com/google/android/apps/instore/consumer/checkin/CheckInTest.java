/*
 * Robolectric tests drive the app's check-in path end to end. Most tests first call setUpShopper,
 * which grants fine location, gives a fresh network fix and sets up an active consumer through
 * LocalBackend. They then feed in a Wi-Fi scan broadcast or a BLE beacon intent and poll with
 * LocalBackend.runUntil until the check-in state, the notification or ShadowLog shows the outcome.
 * The tests cover the check-in notification, the at-store timeout alarm, the "Not here" checkout
 * with beacon suppression, cleanup of a check-in that matches no store, and blocking by incognito
 * mode.
 */
package com.google.android.apps.instore.consumer.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.receiver.RemoveCurrentStoreReceiver;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import unnamed.BeaconInfo;
import unnamed.CheckedInStoreManager;
import unnamed.ConsumerManager;
import unnamed.ParcelReader;

/** Jobs 35, 37, 38 and 39: beacons in range check the shopper in at their store, and out. */
public class CheckInTest extends AppTestCase {
  static final String SHOPPER = "shopper@example.com";

  /** A set-up, opted-in shopper at Harbor Coffee Market St, with location on and allowed. */
  public static ConsumerManager setUpShopper(Context context) throws Exception {
    shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(37.7793);
    fix.setLongitude(-122.4193);
    fix.setAccuracy(20);
    fix.setTime(System.currentTimeMillis());
    // The fix is stamped with the current wall and elapsed-realtime times so it reads as fresh,
    // and it is stored for both the network and passive providers so either lookup returns it.
    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    shadowOf(location).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
    LocalBackend.setUpConsumer(context, SHOPPER);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // Setup finishes asynchronously, so this polls with a limit of 20000; the assertion fails the
    // test if the shopper is never both set up and active within it.
    assertTrue(LocalBackend.runUntil(() -> consumer.isSetUp() && consumer.isConsumerActive(),
        20000));
    return consumer;
  }

  /** The device's Wi-Fi scan finds these SSIDs and says so. */
  public static void scanFinds(Context context, String... ssids) {
    ScanResult[] results = new ScanResult[ssids.length];
    for (int i = 0; i < ssids.length; i++) {
      // Each result gets a distinct BSSID from its index, e.g. the second SSID gets
      // "02:00:00:00:00:01"; all share level -50 and frequency 2437.
      results[i] = ShadowScanResult.newInstance(ssids[i], "02:00:00:00:00:0" + i, "", -50, 2437);
    }
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    shadowOf(wifi).setScanResults(Arrays.asList(results));
    // Setting the shadow's results alone notifies nothing; this broadcast is what makes the app's
    // receiver read them.
    context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
  }

  /** A BLE beacon's sighting, as the BLE scan hands it on. */
  static void bleBeaconSeen(Context context, String beaconId) {
    BeaconInfo beacon = new BeaconInfo();
    beacon.beaconId = beaconId;
    beacon.rssi = -60;
    beacon.flag = 2;
    beacon.macAddress = "00:11:22:33:44:01";
    Intent intent = new Intent(context, BeaconHandler$BeaconHandlerService.class);
    ParcelReader.putParcelableList(intent, "EXTRA_BEACONS", new ArrayList<>(Arrays.asList(beacon)));
    // The beacon list goes to BeaconHandlerService as a parcelable-list extra under
    // "EXTRA_BEACONS", entering the path without a real BLE scan.
    context.startService(intent);
  }

  public static boolean checkedInAt(Context context, String storeId) {
    // True if any checked-in store has this id; an empty list gives false.
    return CheckedInStoreManager.getInstance(context).getCheckedInStores().stream()
        .anyMatch(store -> store.storeId.equals(storeId));
  }

  public static boolean logged(String text) {
    // Matches a substring in every message logged since the last ShadowLog.clear(), so tests clear
    // the log before waiting for a line an earlier step may already have written.
    return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
  }

  /** The check-in notification naming a store (with its "Not here" action). */
  private Notification checkInNotification() {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    for (android.service.notification.StatusBarNotification posted
        : shadowOf(manager).getActiveNotifications()) {
      // The check-in notification is taken to be the active one with id 5006 and a non-null
      // actions array. A null result means none is posted yet, which the runUntil predicates wait
      // on.
      if (posted.getId() == 5006 && posted.getNotification().actions != null) {
        return posted.getNotification();
      }
    }
    return null;
  }

  @Test
  public void wifiBeaconChecksInShowsStoreAndTimesOut() throws Exception {
    setUpShopper(context);
    scanFinds(context, "HomeNet", "Cafe Wifi-IPDhcMarket");
    // Both conditions are polled together because the notification can post after the store is
    // recorded.
    assertTrue(LocalBackend.runUntil(() -> checkedInAt(context, "hc-market")
        && checkInNotification() != null, 15000));
    Notification notification = checkInNotification();
    assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).contains("Harbor Coffee Market St"));
    assertEquals(1, notification.actions.length);

    // Job 39: the at-store timeout clears the store.
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    // Finds the alarm whose PendingIntent targets RemoveCurrentStoreReceiver; get() throws and
    // fails the test if none was scheduled.
    ShadowAlarmManager.ScheduledAlarm timeout = alarms.getScheduledAlarms().stream()
        .filter(a -> a.operation != null && new ComponentName(context,
            RemoveCurrentStoreReceiver.class).equals(shadowOf(a.operation).getSavedIntent().getComponent()))
        .findFirst().get();
    // The alarm must fire 600_000 ms (ten minutes) after now, with 5000 ms slack for the time
    // since it was scheduled.
    assertEquals(SystemClock.elapsedRealtime() + 600_000, timeout.getTriggerAtMs(), 5000);
    // Sending the PendingIntent delivers what the alarm would. settle(200) lets the receiver run
    // before the store is checked.
    timeout.operation.send();
    LocalBackend.settle(200);
    assertFalse(checkedInAt(context, "hc-market"));
  }

  @Test
  public void notHereChecksOutAndSuppressesTheBeacon() throws Exception {
    setUpShopper(context);
    bleBeaconSeen(context, "IPDAAE");
    assertTrue(LocalBackend.runUntil(() -> checkInNotification() != null, 15000));
    // The only action is "Not here"; sending it starts the checkout.
    checkInNotification().actions[0].actionIntent.send();
    assertTrue(LocalBackend.runUntil(() -> !checkedInAt(context, "hc-market"), 15000));
    // The server no longer counts the shopper at the store.
    try {
      // The backend is expected to throw IllegalStateException for a shopper it no longer counts
      // at the store. Reaching the next line means the server still has the check-in.
      backend.charge(SHOPPER, "hc-market", 1_000_000);
      throw new AssertionError("still checked in on the server");
    } catch (IllegalStateException expected) {
    }

    // The same terminal beacon again: suppressed, no check-in.
    ShadowLog.clear();
    bleBeaconSeen(context, "IPDAAE");
    // Waiting for this log line shows the beacon was handled and rejected, not merely unprocessed
    // yet, before the assertion that no check-in happened.
    assertTrue(LocalBackend.runUntil(() -> logged("No beacon or currentPlace requires check-in"),
        15000));
    assertFalse(checkedInAt(context, "hc-market"));
    // The store's Wi-Fi too: "Not here" suppresses the store for either kind of beacon.
    ShadowLog.clear();
    scanFinds(context, "IPDhcMarket");
    assertTrue(LocalBackend.runUntil(() -> logged("No beacon or currentPlace requires check-in"),
        15000));
    assertFalse(checkedInAt(context, "hc-market"));
  }

  /** A check-in that matches no store ends at once: its notification goes, posted or not yet. */
  @Test
  public void checkInOfNoStoreLeavesNoNotification() throws Exception {
    BeaconInfo beacon = new BeaconInfo();
    beacon.beaconId = "IPDAP8";
    // Starting and ending the check-in back to back, with no shopper set up, means the end can
    // arrive before the notification is posted.
    CheckinNotificationService.startCheckIn(context, Arrays.asList(beacon), new ArrayList<>());
    CheckinNotificationService.endPreCheckIn(context, Arrays.asList(beacon));
    // The predicate is never true, so this only lets background work run for the full 3000 limit;
    // its result is ignored.
    LocalBackend.runUntil(() -> false, 3000);
    assertNull(shadowOf((NotificationManager) context.getSystemService(
        Context.NOTIFICATION_SERVICE)).getNotification(5006));
  }

  @Test
  public void incognitoBlocksCheckIn() throws Exception {
    setUpShopper(context);
    // Incognito is set to last until one hour from now, covering the whole test.
    IncognitoManager.getInstance(context).enableIncognito(System.currentTimeMillis() + 3_600_000);
    scanFinds(context, "IPDhcMarket");
    assertTrue(LocalBackend.runUntil(() -> logged("Not checking in due to incognito mode"), 15000));
    assertFalse(checkedInAt(context, "hc-market"));
    IncognitoManager.getInstance(context).disableIncognito();
    // Rescanning the same SSID after incognito is off shows that the earlier block came from
    // incognito alone.
    scanFinds(context, "IPDhcMarket");
    assertTrue(LocalBackend.runUntil(() -> checkedInAt(context, "hc-market"), 15000));
  }
}
