package com.google.android.apps.instore.consumer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.apps.instore.backend.BackendServer;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GcmRegistrar;
import unnamed.RpcUtils;

/**
 * Points the app at the backend stand-in on this machine: starts it (once per JVM), sets the
 * app's server environment setting to LOCALHOST, adds Google accounts to the device with tokens
 * the server knows, and delivers the server's pushes to the app as GCM broadcasts.
 */
public final class LocalBackend {
  /** The GCM sender id the app registers with (flag instore.consumer.gcm_send_id). */
  public static final String SENDER_ID = "948411097317";
  private static BackendServer server;

  private LocalBackend() {}

  /**
   * The running server, reset for a new test, with the app's server environment setting pointed
   * at it. The app reads the setting as it starts, so this runs before the application is made
   * (tests that use it load the application lazily).
   */
  public static synchronized BackendServer start() throws IOException {
    if (server == null) {
      server = BackendServer.start(Integer.getInteger("start.port", 8787));
    }
    server.reset();
    Settings.Global.putString(null, "instore.consumer.server_environment", "LOCALHOST");
    Handler main = new Handler(Looper.getMainLooper());
    server.setPushSink((account, data) -> main.post(() -> {
      Bundle extras = new Bundle();
      extras.putString("data", data);
      GcmRegistrar.deliver(RuntimeEnvironment.getApplication(), SENDER_ID, extras);
    }));
    return server;
  }

  /** Adds a Google account to the device, known to the server and whitelisted or not. */
  public static Account addAccount(Context context, String name, boolean whitelisted) {
    Account account = new Account(name, "com.google");
    AccountManager accountManager = AccountManager.get(context);
    org.robolectric.Shadows.shadowOf(accountManager).addAccount(account);
    accountManager.setAuthToken(account, RpcUtils.buildAuthScope(), server.issueToken(name));
    server.whitelist(name, whitelisted);
    return account;
  }

  /** Runs the main looper until background work (RPCs, tasks) has settled or the time is up. */
  public static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
    ShadowLooper.idleMainLooper();
  }
}
