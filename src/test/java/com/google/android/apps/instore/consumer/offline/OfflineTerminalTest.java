package com.google.android.apps.instore.consumer.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;
import com.google.android.apps.instore.consumer.common.ConfirmChargeService;
import com.google.android.apps.instore.consumer.offline.common.OfflineIntentService;
import com.google.android.apps.instore.consumer.offline.notification.OfflineNotificationService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.terminal.StandInTerminal;
import com.google.android.apps.instore.terminal.TerminalBluetooth;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import unnamed.BleCheckIn;
import unnamed.CheckedInStoreManager;
import unnamed.CheckinRequest;
import unnamed.ConfirmChargeDetails;
import unnamed.ConsumerManager;
import unnamed.CreateCredentialsResponse;
import unnamed.OfflineCheckReceiver;
import unnamed.OfflineCheckinConnectionStrategy;
import unnamed.OfflineRequestManager;
import unnamed.ParcelReader;
import unnamed.Preconditions;

/** Jobs 55-58: offline credentials, and the app's requests to a store's payment terminal. */
@Config(shadows = TerminalBluetooth.Socket.class)
public class OfflineTerminalTest extends AppTestCase {
  private static final String SHOPPER = "shopper@example.com";
  private ConsumerManager consumer;
  private StandInTerminal terminal;
  private String terminalKey;

  @After
  public void takeTerminalAway() {
    TerminalBluetooth.reset();
  }

  /**
   * A shopper on a phone with Bluetooth, set up and opted in: the app asks for offline credentials
   * (job 55, EventService op 6) and holds them.
   */
  private void shopperWithCredentials() throws Exception {
    shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    consumer = CheckInTest.setUpShopper(context);
    EventService.startOperationForAccount(context, 6, SHOPPER);
    awaitCredentials();
  }

  /**
   * The terminal knows the credentials the backend issued last (set-up may ask for them too, so
   * they can change once more); called while the app runs.
   */
  private boolean terminalKnowsLatestCredentials() {
    CreateCredentialsResponse latest = backend.offlineCredentials(SHOPPER);
    if (terminal != null && latest != null && !latest.encryptionKey.equals(terminalKey)) {
      terminalKey = latest.encryptionKey;
      terminal.addConsumer(SHOPPER, latest);
    }
    return true;
  }

  /** Waits until the app holds the offline credentials the server issued last. */
  private void awaitCredentials() {
    assertTrue(LocalBackend.runUntil(() -> backend.offlineCredentials(SHOPPER) != null
        && Arrays.equals(consumer.offlineEncryptionKey,
            Base64.decode(backend.offlineCredentials(SHOPPER).encryptionKey, 0))
        && backend.offlineCredentials(SHOPPER).notificationId.equals(
            consumer.getOfflineNotificationId()), 20000));
  }

  /** The store's terminal within Bluetooth range; the phone has no connection. */
  private void offlineAtTerminal() {
    terminal = new StandInTerminal("00:11:22:33:44:55", "harbor-coffee", "Harbor Coffee",
        "hc-market", "Harbor Coffee Market St");
    BluetoothDevice device = TerminalBluetooth.install(context, terminal,
        Preconditions.getEnvironment(context).scope);
    OfflineRequestManager.getInstance(context);
    TerminalBluetooth.announce(context, device);
    TerminalBluetooth.advertise(context, device, (byte) 0x00, (byte) 0x01);
    Settings.Global.putString(context.getContentResolver(),
        "instore.consumer.checkin.consumer_check_in_manager.attempt_online_when_offline", "false");
    shadowOf((android.net.ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    ConnectivityManager connectivity = ConnectivityManager.getInstance(context);
    connectivity.requestUpdate();
    assertTrue(LocalBackend.runUntil(() -> connectivity.connectionState == 1, 20000));
    awaitCredentials();
    terminalKnowsLatestCredentials();
  }

  /** The phone sees the store's Wi-Fi: the check-in goes to the terminal. */
  private void checkInOffline() {
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    shadowOf(wifi).setScanResults(Collections.singletonList(
        ShadowScanResult.newInstance("IPDhcMarket", "02:00:00:00:00:01", "", -50, 2437)));
    context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
  }

  private void checkedInOffline() throws Exception {
    shopperWithCredentials();
    offlineAtTerminal();
    checkInOffline();
    CheckedInStoreManager stores = CheckedInStoreManager.getInstance(context);
    // Checked in, the app keeps its offline notification fetch receiver registered.
    assertTrue(LocalBackend.runUntil(() -> terminalKnowsLatestCredentials()
        && !stores.getCheckedInStores().isEmpty()
        && shadowOf(context).getRegisteredReceivers().stream()
            .anyMatch(r -> r.broadcastReceiver instanceof OfflineCheckReceiver), 20000));
  }

  /** The notification the app posts whose tap carries {@code extra}, once there is one. */
  private Intent awaitNotification(String extra) {
    Intent[] found = new Intent[1];
    assertTrue(LocalBackend.runUntil(() -> {
      for (Notification n : shadowOf((NotificationManager) context.getSystemService(
          Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
        Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
        if (tap != null && tap.hasExtra(extra)) {
          found[0] = tap;
        }
      }
      return found[0] != null;
    }, 20000));
    return found[0];
  }

  /** Waits for the alarm whose broadcast {@code match} accepts, and fires it. */
  private void fireAlarm(Predicate<Intent> match) {
    ShadowAlarmManager alarms = shadowOf(
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
    assertTrue(LocalBackend.runUntil(() -> {
      for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
        if (alarm.operation != null && match.test(shadowOf(alarm.operation).getSavedIntent())) {
          found[0] = alarm;
        }
      }
      return found[0] != null;
    }, 20000));
    alarms.fireAlarm(found[0]);
  }

  /** Job 55. */
  @Test
  public void credentialsAreTheOnesTheServerIssued() throws Exception {
    shopperWithCredentials();
    CreateCredentialsResponse issued = backend.offlineCredentials(SHOPPER);
    assertEquals(issued.consumerIds.length, consumer.getOfflineConsumerCount());
    assertArrayEquals(Base64.decode(issued.encryptionKey, 0), consumer.offlineEncryptionKey);
    assertEquals(issued.notificationId, consumer.getOfflineNotificationId());
    // The next update is due one settings lifetime on, not a retry in seconds.
    assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
        .getScheduledAlarms().stream().anyMatch(alarm -> alarm.operation != null
            && shadowOf(alarm.operation).getSavedIntent().getIntExtra(
                "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_OPERATION", 0) == 6
            && alarm.triggerAtTime > System.currentTimeMillis() + 60_000));
  }

  /** Job 56: no connection, the check-in goes to the store's terminal. */
  @Test
  public void checksInAtTheTerminalWhileOffline() throws Exception {
    checkedInOffline();
    assertTrue(terminal.isCheckedIn(SHOPPER));
    assertEquals("hc-market",
        CheckedInStoreManager.getInstance(context).getCheckedInStores().get(0).storeId);
  }

  /** Jobs 56-58: the charge asked for at the terminal is confirmed there; then its receipt. */
  @Test
  public void chargeIsConfirmedAtTheTerminalAndItsReceiptFetched() throws Exception {
    checkedInOffline();
    String requestId = terminal.charge(SHOPPER, 4_250_000);
    // Job 57: the fetch broadcast, while checked in and offline, asks the terminal.
    context.sendBroadcast(OfflineNotificationService.createFetchIntent());
    ConfirmChargeDetails confirm = ParcelReader.getParcelable(
        awaitNotification("confirmChargeDetails"), "confirmChargeDetails", ConfirmChargeDetails.class);
    assertEquals(requestId, confirm.requestId);
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

    ConfirmChargeService.startConfirmCharge(context, 1, confirm);
    fireAlarm(alarm -> OfflineNotificationService.createFetchIntent().getAction()
        .equals(alarm.getAction()));
    Intent receipt = awaitNotification("transactionId");
    assertTrue(receipt.getStringExtra("transactionId").startsWith("txn-"));
  }

  /** Job 56 over BLE (bluetooth_mode bit 2): a terminal found by its advertisement. */
  @Test
  public void chargeIsConfirmedAtABleTerminal() throws Exception {
    Settings.Global.putString(context.getContentResolver(),
        "instore.consumer.offline.bluetooth_mode", "2");
    chargeIsConfirmedAtTheTerminalAndItsReceiptFetched();
  }

  /** A terminal that does not answer in time. */
  @Test
  public void terminalThatDoesNotAnswerInTimeFailsTheCheckInForARetry() throws Exception {
    shopperWithCredentials();
    offlineAtTerminal();
    Settings.Global.putString(context.getContentResolver(), "instore.consumer.offline.common", "1");
    terminal.setAnswering(false);
    checkInOffline();
    // The wait for the answer runs out: the check-in fails as retryable, and is retried later.
    fireAlarm(retry -> retry.hasExtra(
        "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_RETRY_DELAY")
        && CheckInService.class.getName().equals(retry.getStringExtra(
            "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_FORWARDED_CLASS")));
    assertTrue(terminal.requestCount() > 0);
    assertTrue(CheckedInStoreManager.getInstance(context).getCheckedInStores().isEmpty());
    terminal.setAnswering(true);
    Settings.Global.putString(context.getContentResolver(), "instore.consumer.offline.common", "20");
    assertTrue(LocalBackend.runUntil(
        () -> terminalKnowsLatestCredentials() && terminal.isCheckedIn(SHOPPER), 20000));
  }

  /** A check-in's answer that arrives after the shopper switched account is dropped, not awaited. */
  @Test
  public void checkInAnswerAfterAnAccountSwitchEndsTheWait() throws Exception {
    LocalBackend.addAccount(context, "second@example.com", true);
    ConsumerManager.getInstance(context).setAccount("second@example.com", false, false);
    OfflineCheckinConnectionStrategy checkIn =
        OfflineCheckinConnectionStrategy.create(context, SHOPPER, new CheckinRequest(), 1);
    checkIn.onResponse("{}".getBytes("UTF-8"));
    assertNull(Executors.newSingleThreadExecutor().submit(checkIn::awaitResponse)
        .get(5, TimeUnit.SECONDS));
  }

  /** Job 58: a fetch asked for before the app has offline credentials is dropped, no crash. */
  @Test
  public void fetchBeforeThereAreCredentialsDoesNotCrashTheApp() throws Exception {
    CheckInTest.setUpShopper(context);
    OfflineIntentService.forwardIntent(context, OfflineIntentService.createIntent(context, 2, null));
    assertTrue(LocalBackend.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg
        .contains("received operation:2 for:" + OfflineIntentService.class.getName())), 20000));
    LocalBackend.settle(2000);
    assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Uncaught")
        && log.msg.contains(OfflineIntentService.class.getName())));
  }

  /** The process keeps one BleCheckIn: each request over it gets its own reply, not a former one. */
  @Test
  public void bleLinkAnswersEachRequestWithItsOwnReply() throws Exception {
    terminal = new StandInTerminal("00:11:22:33:44:66", "m", "M", "s", "S");
    BluetoothDevice device = TerminalBluetooth.install(context, terminal,
        Preconditions.getEnvironment(context).scope);
    BleCheckIn ble = new BleCheckIn(context);
    String[] requests = {"{\"offlineConsumerId\":\"oc-unknown\"}",
        "{\"type\":\"requestNotifications\",\"offlineNotificationId\":\"n-1\"}"};
    String[] replies = {"{\"errors\":[{\"reason\":\"CONSUMER_OFFLINE_CREDENTIALS_NOT_FOUND\"}]}", "[]"};
    for (int i = 0; i < 2; i++) {
      assertTrue(ble.connect(device));
      try {
        assertEquals(replies[i], new String(ble.sendRequest(requests[i].getBytes("UTF-8")), "UTF-8"));
      } finally {
        ble.disconnect();
      }
    }
  }
}
