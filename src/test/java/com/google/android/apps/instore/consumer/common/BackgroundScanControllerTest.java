package com.google.android.apps.instore.consumer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 34: active Wi-Fi scans repeat with backoff while a trigger holds. */
public class BackgroundScanControllerTest extends AppTestCase {

  /** The pending alarm that wakes the scan controller (its request code 3), or null. */
  private ShadowAlarmManager.ScheduledAlarm scanAlarm() {
    ShadowAlarmManager alarms =
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    return alarms.getScheduledAlarms().stream()
        .filter(a -> a.operation != null && shadowOf(a.operation).getRequestCode() == 3
            && BackgroundScanControllerService.class.getCanonicalName().equals(
                shadowOf(a.operation).getSavedIntent().getStringExtra(
                    CommandService.EXTRA_FORWARDED_CLASS)))
        // The latest: a fired alarm's intent is retargeted to the service, so its re-arming is
        // another alarm under Robolectric.
        .max((a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime)).orElse(null);
  }

  /** How long until the scan alarm fires, or -1 without one. */
  private long nextScanIn() {
    ShadowAlarmManager.ScheduledAlarm alarm = scanAlarm();
    return alarm == null ? -1 : alarm.triggerAtTime - SystemClock.elapsedRealtime();
  }

  @Test
  public void newCheckInScansWithBackoff() throws Exception {
    CheckInTest.setUpShopper(context);
    // Near the stores but not checked in: a scan every 66 s.
    BackgroundScanControllerService.requestScan(context, "appOpenTrigger");
    assertTrue(LocalBackend.runUntil(() -> nextScanIn() > 0, 15000));
    assertEquals(66000, nextScanIn(), 1000);

    // A new check-in scans at once and backs off: 8 s, 10.4 s, 13.52 s apart (a scan result
    // postpones the next scan by the grown delay).
    CheckInTest.scanFinds(context, "IPDhcMarket");
    assertTrue(LocalBackend.runUntil(() -> Math.abs(nextScanIn() - 10400) < 1000, 15000));
    scanAlarm().operation.send();
    assertTrue(LocalBackend.runUntil(() -> Math.abs(nextScanIn() - 13520) < 1000, 15000));
  }
}
