/*
 * Tests crash reporting set up at startup, the hooks run when a screen opens and closes, and the
 * reaction to the selected account leaving the device. startApp installs a recording default
 * handler before the application starts, so the app's handler is expected to report and then pass
 * crashes to it; the tests drive Robolectric activities and LocalBackend's looper and service
 * runner, then check logs, broadcasts and NPSManager preferences.
 */
package com.google.android.apps.instore.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;
import com.google.android.apps.instore.common.ui.views.TextViewRoboto;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;
import com.google.android.apps.instore.consumer.ui.ConfidentialityActivity;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.ConsumerManager;

/** Jobs 1 to 3: the application's start, app open and close, and the account leaving the device. */
public class AppLifecycleTest extends AppTestCase {
  /**
   * Exceptions that reached the handler installed before the app started.
   */
  private final List<Throwable> passedOn = new ArrayList<>();

  @Override
  public void startApp() throws Exception {
    // What the platform's handler gets once the app has reported a crash.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
    super.startApp();
  }

  @Test
  public void bootstrapReportsCrashesAndPassesThemOn() {
    assertTrue(InstoreLogger.instance != null);
    RuntimeException crash = new RuntimeException("crash");
    // Calls the handler that is default now, expected to be the app's rather than the recording
    // one.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
    SharedPreferences nps = context.getSharedPreferences(
        "com.google.android.apps.instore.consumer.model.happiness.NPSManager", 0);
    // Polls up to 50 times, 50 ms each, until the CRASH counter is written.
    for (int i = 0; i < 50 && nps.getInt("CRASH", 0) == 0; i++) {
      LocalBackend.settle(50);
    }

    assertEquals(1, nps.getInt("CRASH", 0));
    // The same exception object must reach the earlier handler, showing the crash was passed on.
    assertSame(crash, passedOn.get(0));
  }

  @Test
  public void openingAndLeavingTheAppRunTheHooks() {
    ActivityController<ConfidentialityActivity> screen =
        Robolectric.buildActivity(ConfidentialityActivity.class).setup();
    // The platform makes the ForegroundDetectionService the screen binds, once.
    LocalBackend.runUntil(() -> CheckInTest.logged("triggerEvent:appOpenTrigger"), 5000);
    // A condition that never holds runs 500 ms more, giving a second trigger time to appear before
    // counting.
    LocalBackend.runUntil(() -> false, 500);

    assertTrue(ForegroundDetectionService.isRunning);
    // Exactly one appOpenTrigger line, so the open hooks ran once.
    assertEquals(1, ShadowLog.getLogs().stream()
        .filter(log -> log.msg.contains("triggerEvent:appOpenTrigger")).count());
    assertTrue(CheckInTest.logged("[BleScanService")); // started: to stop, BLE being off
    // One offline-notification fetch broadcast and APP_OPEN at 1 show each hook fired once per
    // open.
    assertEquals(1, shadowOf(context).getBroadcastIntents().stream().filter(i ->
        "com.google.android.apps.instore.consumer.offline.notification.fetch_offline_notification"
            .equals(i.getAction())).count());
    assertEquals(1, context.getSharedPreferences(
        "com.google.android.apps.instore.consumer.model.happiness.NPSManager", 0)
        .getInt("APP_OPEN", 0));

    screen.pause().stop(); // unbound by the last screen, the service ends
    // Gives runUntil 200 ms to see no bound connections left and destroy the service.
    LocalBackend.runUntil(() -> false, 200);
    assertFalse(ForegroundDetectionService.isRunning);
    // Leaving also leaves the cache cleanup task queued on TextViewRoboto's handler.
    assertTrue(TextViewRoboto.handler.hasCallbacks(TextViewRoboto.cacheCleanupTask));
  }

  @Test
  public void removedAccountIsForgottenAndScreensClose() {
    Account account = LocalBackend.addAccount(context, "shopper@example.com", true);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    consumer.setAccount(account.name, true, false);
    ConfidentialityActivity screen =
        Robolectric.buildActivity(ConfidentialityActivity.class).setup().get();

    AccountManager.get(context).removeAccountExplicitly(account);
    // The app learns of the removal from the accounts-changed broadcast sent next.
    context.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
    LocalBackend.settle(200);

    assertNull(consumer.getAccountName());
    assertTrue(screen.isFinishing());

    // In the foreground the app starts over at home instead.
    LocalBackend.addAccount(context, "other@example.com", true);
    consumer.setAccount("other@example.com", true, false);
    // Marks the app as in the foreground for the second removal.
    ForegroundDetectionService.isRunning = true;
    AccountManager.get(context).removeAccountExplicitly(new Account("other@example.com", "com.google"));
    context.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
    LocalBackend.settle(200);
    Intent home = shadowOf(context).getNextStartedActivity();
    // Skips started activities until the HomeActivity intent, or null.
    while (home != null && !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
      home = shadowOf(context).getNextStartedActivity();
    }
    assertTrue(home != null && (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    assertNull(consumer.getAccountName());
  }
}
