/*
 * Checks the maintenance receivers by sending broadcasts and inspecting the services they start:
 * deferred tasks replayed once connectivity returns, boot versus package-replaced handling, and a
 * debug-stats flush to the event log. The started and nextStarted helpers drain Robolectric's
 * queue of started services, so each call consumes intents and later calls see only newer ones.
 * Tests clear that queue before the broadcast they check. LocalBackend.settle gives the
 * asynchronous work time to run before assertions.
 */
package com.google.android.apps.instore.consumer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.ContentResolverConfig;
import unnamed.DebugEvent;
import unnamed.EventHelper;
import unnamed.EventLogRequest;
import unnamed.Identifiable;
import unnamed.LogEvent;

/** Jobs 60 (pending tasks on reconnect), 61 (boot / package replaced) and 63 (debug flush). */
public class MaintenanceReceiversTest extends AppTestCase {
  /**
   * The broadcast action doubles as the extra key that carries the connectivity state.
   */
  private static final String CHANGED = "com.google.android.apps.instore.common.CONNECTIVITY_CHANGED";
  /**
   * Extra holding each started intent's operation code; the helpers read -1 when it is absent.
   */
  private static final String OP = "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_OPERATION";

  /** The operations started on the given service since the last call, in order. */
  private List<Integer> started(Class<?> service) {
    List<Integer> ops = new ArrayList<>();
    // Consumes the whole queue, so intents for other services are dropped too.
    for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
      if (intent.getComponent().getClassName().equals(service.getName())) {
        ops.add(intent.getIntExtra(OP, -1));
      }
    }
    return ops;
  }

  private Intent nextStarted(Class<?> service) {
    // Stops at the first match and leaves later intents queued; returns null if the queue runs out
    // first.
    for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
      if (intent.getComponent().getClassName().equals(service.getName())) {
        return intent;
      }
    }
    return null;
  }

  @Test
  public void pendingTasksRunOnceWhenConnectivityReturns() {
    // The same task is scheduled twice; the restore below must still start exactly one
    // EventService operation.
    ConnectivityChangedReceiver.scheduleTask(context, "PromoRefresh");
    ConnectivityChangedReceiver.scheduleTask(context, "PromoRefresh");
    LocalBackend.settle(100);
    // Drops services started by scheduling, so only the broadcasts' effects are checked.
    shadowOf(context).clearStartedServices();

    // A state other than connected starts nothing.
    context.sendBroadcast(new Intent(CHANGED).putExtra(CHANGED, 2).setPackage(context.getPackageName()));
    LocalBackend.settle(100);
    assertNull(nextStarted(ConnectivityChangedReceiver.ConnectivityRestoredService.class));

    // State 4, unlike state 2 above, starts ConnectivityRestoredService.
    context.sendBroadcast(new Intent(CHANGED).putExtra(CHANGED, 4).setPackage(context.getPackageName()));
    LocalBackend.settle(100);
    Intent restore = nextStarted(ConnectivityChangedReceiver.ConnectivityRestoredService.class);
    shadowOf(context).clearStartedServices();
    // The service is built and onHandleIntent is called directly, so the pending tasks run
    // synchronously on the test thread.
    Robolectric.buildService(ConnectivityChangedReceiver.ConnectivityRestoredService.class, restore)
        .create().get().onHandleIntent(restore);
    assertEquals(List.of(19), started(EventService.class));
    // Running the tasks removes the stored task list, so a later reconnect does not repeat them.
    assertFalse(context.getSharedPreferences("ConnectivityChangedReceiver", Context.MODE_PRIVATE)
        .contains("tasks"));
  }

  @Test
  public void bootClearsStateAndRestartsWork() throws Exception {
    LocalBackend.setUpConsumer(context, "shopper@example.com");
    // Seeds a suppression entry for the boot broadcast to clear.
    context.getSharedPreferences("CheckinSuppressionManager", 0).edit().putLong("beacon", 1).commit();
    shadowOf(context).clearStartedServices();

    context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    LocalBackend.settle(200);
    assertTrue(context.getSharedPreferences("CheckinSuppressionManager", 0).getAll().isEmpty());
    List<Integer> ops = new ArrayList<>();
    List<Integer> directory = new ArrayList<>();
    // A single pass sorts the started intents by service, because either helper would drain the
    // other class's intents.
    for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
      String name = intent.getComponent().getClassName();
      if (name.equals(EventService.class.getName())) {
        ops.add(intent.getIntExtra(OP, -1));
      } else if (name.equals(StoreDirectoryService.class.getName())) {
        directory.add(intent.getIntExtra(OP, -1));
      }
    }
    // containsAll ignores order and extra starts; the list goes into the failure message to show
    // what did start.
    assertTrue(ops.toString(), ops.containsAll(List.of(18, 10, 19, 8)));
    assertTrue(directory.contains(5));
    // The debug event store re-arms its repeating flush.
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    boolean flushArmed = false;
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      // 3 × 3,600,000 = 10,800,000 ms, three hours; any alarm repeating at that interval counts as
      // the flush.
      flushArmed |= alarm.getIntervalMs() == 3 * 3600_000L;
    }
    assertTrue(flushArmed);

    // A package update keeps the suppression prefs.
    context.getSharedPreferences("CheckinSuppressionManager", 0).edit().putLong("beacon", 1).commit();
    context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    LocalBackend.settle(200);
    assertTrue(context.getSharedPreferences("CheckinSuppressionManager", 0).contains("beacon"));
  }

  @Test
  public void flushSendsDebugStatsToEventLog() throws Exception {
    LocalBackend.setUpConsumer(context, "shopper@example.com");
    // Two identical events, so the flushed stats must report a count of 2.
    EventHelper.getInstance(context).eventLogger
        .insertEvent(new DebugEvent("app_open_wifi_scan_requested"));
    EventHelper.getInstance(context).eventLogger
        .insertEvent(new DebugEvent("app_open_wifi_scan_requested"));
    // Events reach the event log only in production.
    ContentResolverConfig.put(context.getContentResolver(), "instore.consumer.server_environment",
        "PRODUCTION");
    // Clears earlier sends so the first entry below is the flush's.
    EventLogRequest.sent.clear();
    shadowOf(context).clearStartedServices();
    // The flush names the account whose stats are sent; that account appears in the log request's
    // path.
    context.sendBroadcast(new Intent(
        "com.google.android.apps.instore.common.DebugEventStoreReceiver.FLUSH")
        .putExtra("ACCOUNT", "shopper@example.com"));
    assertTrue(LocalBackend.runUntil(() -> !EventLogRequest.sent.isEmpty(), 10000));
    Pair<String, byte[]> sent = EventLogRequest.sent.get(0);
    assertEquals("33/shopper@example.com/instore_consumer_event", sent.first);
    LogEvent event = Identifiable.mergeFrom(new LogEvent(), sent.second);
    assertEquals(29, event.eventType);
    boolean counted = false;
    for (unnamed.EventStats stats : event.debugEventStats) {
      // Other stats entries may be present; only one with type 4 and count 2 must exist.
      counted |= stats.type == 4 && stats.count == 2;
    }
    assertTrue(counted);
  }
}
