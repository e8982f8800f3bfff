/*
 * Checks that an operation forwarded through CommandService is re-armed as an RTC_WAKEUP alarm
 * when it fails, that the alarm carries its retry delay, and that a delay past the cap drops the
 * operation. The two helpers search the shadow alarm manager for the alarm whose saved intent
 * forwards to StoreDirectoryService, then read EXTRA_RETRY_DELAY from that intent. The test fires
 * each alarm itself by passing the saved intent to the receiver. It cancels the old alarm first,
 * so the next lookup can only find an alarm armed afterwards.
 */
package com.google.android.apps.instore.consumer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.ConsumerManager;

/** Job 62: a failing operation is retried by an RTC_WAKEUP alarm under its service's backoff. */
public class CommandServiceTest extends AppTestCase {
  /**
   * One hour in milliseconds. The test expects the directory service's retry delay to equal this
   * after the first failure and again after the retry, so the delay does not grow between
   * attempts.
   */
  private static final long HOUR = 3600_000L;

  /**
   * Returns the first scheduled alarm that is both RTC_WAKEUP and forwarded to
   * StoreDirectoryService, or null. Alarms of other types or for other services are skipped.
   */
  private ShadowAlarmManager.ScheduledAlarm retryAlarm() {
    ShadowAlarmManager alarms =
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      if (alarm.type == AlarmManager.RTC_WAKEUP && StoreDirectoryService.class.getCanonicalName().equals(
          shadowOf(alarm.operation).getSavedIntent()
              .getStringExtra(CommandService.EXTRA_FORWARDED_CLASS))) {
        return alarm;
      }
    }
    return null;
  }

  /**
   * Gives -1 both when there is no alarm and when the alarm lacks the extra, so runUntil keeps
   * polling until the delay is exactly HOUR.
   */
  private long retryDelay() {
    ShadowAlarmManager.ScheduledAlarm alarm = retryAlarm();
    return alarm == null ? -1
        : shadowOf(alarm.operation).getSavedIntent().getLongExtra(CommandService.EXTRA_RETRY_DELAY, -1);
  }

  @Test
  public void failedOperationIsRetriedByAlarmUntilTheCap() {
    LocalBackend.addAccount(context, "shopper@example.com", true);
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    ConsumerManager.getInstance(context).setAccount("shopper@example.com", false, false);
    LocalBackend.settle(300);
    // A forced directory refresh for a consumer who has not opted in fails with a SupportException;
    // the directory service retries hourly.
    long before = System.currentTimeMillis();
    CommandService.forwardIntent(context,
        CommandService.createIntent(context, StoreDirectoryService.class, 2, null));
    assertTrue(LocalBackend.runUntil(() -> retryDelay() == HOUR, 10000));
    ShadowAlarmManager.ScheduledAlarm alarm = retryAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
    // RTC_WAKEUP times are wall-clock, so the trigger time must be at least HOUR after the time
    // read before forwarding.
    assertTrue(alarm.triggerAtTime >= before + HOUR);

    // The alarm goes to the receiver, which hands the operation back to its service.
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
    new CommandService$CommandServiceReceiver().onReceive(context, fired);
    // After the retry fails again, the new alarm still carries HOUR, not a doubled delay.
    assertTrue(LocalBackend.runUntil(() -> retryDelay() == HOUR, 10000));
    alarm = retryAlarm();

    // Past the maximum delay the operation is dropped.
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
    // HOUR + 1 is one millisecond over the delay the service allows, so no new alarm should be
    // armed.
    new CommandService$CommandServiceReceiver().onReceive(context,
        CommandService.createIntent(context, StoreDirectoryService.class, 2, null)
            .putExtra(CommandService.EXTRA_RETRY_DELAY, HOUR + 1));
    // The condition is never true, so this just lets pending work run for 1000 ms. Its result is
    // ignored.
    LocalBackend.runUntil(() -> false, 1000);
    assertEquals(null, retryAlarm());
  }
}
