/*
 * Robolectric tests of the connectivity state and the logger: the first drives ConnectivityManager
 * from a successful probe to no active network and checks both the stored and broadcast state, the
 * second routes a message from a second logger through the logging service into the main one, then
 * overflows the entry ring.
 */
package com.google.android.apps.instore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.LogSink;

/** Jobs 59 (connectivity state) and 65 (log ring buffer, cross-process logging). */
public class ConnectivityAndLogTest extends AppTestCase {
  private static final String CHANGED = "com.google.android.apps.instore.common.CONNECTIVITY_CHANGED";

  /**
   * Polls up to 100 times, settling 100 ms each, while an update runs or the field differs from
   * state, then returns the persisted value (-1 if never stored), so callers check what was saved.
   */
  private int awaitState(ConnectivityManager manager, int state) {
    for (int i = 0; i < 100 && (manager.updateInProgress.get() || manager.connectionState != state);
        i++) {
      LocalBackend.settle(100);
    }
    return manager.getPreferences().getInt("KEY_CONNECTIONS_STATE", -1);
  }

  /**
   * The extra of the last CONNECTIVITY_CHANGED broadcast, keyed by the action string itself, or -1
   * if none was sent.
   */
  private int lastBroadcastState() {
    int state = -1;
    for (Intent intent : shadowOf(context).getBroadcastIntents()) {
      if (CHANGED.equals(intent.getAction())) {
        state = intent.getIntExtra(CHANGED, -1);
      }
    }
    return state;
  }

  @Test
  public void probeFindsInternetThenNoNetwork() {
    ConnectivityManager manager = ConnectivityManager.getInstance(context);
    manager.requestUpdate();
    assertEquals(4, awaitState(manager, 4));
    assertEquals(4, lastBroadcastState());

    android.net.ConnectivityManager system =
        (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the change callback should end at state 1.
    shadowOf(system).setActiveNetworkInfo(null);
    manager.onConnectivityChanged(false);
    assertEquals(1, awaitState(manager, 1));
    assertEquals(1, lastBroadcastState());
  }

  @Test
  public void logKeepsRingOfEntriesAcrossProcesses() throws Exception {
    InstoreLogger.logInfo("Test", "in the main process");
    InstoreLogger main = InstoreLogger.instance;
    // Another process hands its messages to the logging service.
    InstoreLogger other = new InstoreLogger(context, "Plaso", 4, LogSink.defaultSink, false,
        Executors.newSingleThreadExecutor());
    // Swapping the static instance makes the next static log call go through the other logger.
    InstoreLogger.instance = other;
    InstoreLogger.logWarning("Test", "from another process");
    Intent started = shadowOf(context).getNextStartedService();
    // Skips started services until the logging service's intent, or null if none was started.
    while (started != null
        && !InstoreLogger$LoggingService.class.getName().equals(started.getComponent().getClassName())) {
      started = shadowOf(context).getNextStartedService();
    }
    // Restored before the service runs, so the handed-over message is expected in main's contents.
    InstoreLogger.instance = main;
    Robolectric.buildService(InstoreLogger$LoggingService.class, started).create()
        .startCommand(0, 1);
    for (int i = 0; i < 50 && !main.getLogContents().contains("from another process"); i++) {
      LocalBackend.settle(50);
    }
    String log = main.getLogContents();
    assertTrue(log, log.contains("]in the main process"));
    assertTrue(log.indexOf("in the main process") < log.indexOf("from another process"));

    // The ring keeps the last 1000 entries, oldest first (threads of earlier tests may still log).
    for (int i = 0; i < 1001; i++) {
      LogSink.defaultSink.write(main, "entry " + i);
    }
    log = main.getLogContents();
    assertTrue(log.contains(" entry 1000\n"));
    assertTrue(log.indexOf(" entry 999\n") < log.indexOf(" entry 1000\n"));
    assertTrue(!log.contains(" entry 1\n") && !log.contains("in the main process"));
  }
}
