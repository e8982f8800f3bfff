package com.google.android.apps.instore.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppSettingsProvider;
import unnamed.ConnectionFactory;
import unnamed.ConnectionFactoryHolder;
import unnamed.ConnectivityCheckTask;

/**
 * Class that keeps track of the application's Internet connectivity state. The current state is
 * preserved in shared preferences.
 */
public final class ConnectivityManager {

  // Connectivity states.
  private static final int UNKNOWN = 0;
  private static final int DISCONNECTED = 1;
  private static final int OFFLINE = 2;
  private static final int CAPTIVE_PORTAL = 3;
  private static final int CONNECTED = 4;

  private static ConnectivityManager instance;
  /**
   * The current timeout value (ms).
   */
  private static int sTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(10);
  private final android.net.ConnectivityManager connectivityManager;
  private final ConnectionFactory connectionFactory;
  private final Executor executor;
  public final AtomicBoolean updateInProgress = new AtomicBoolean(false);
  public final Context context;

  public volatile int connectionState;

  /**
   * Initialise a new <code>ConnectivityManager</code> instance.
   *
   * @param context The current context.
   */
  private ConnectivityManager(Context context, AppSettingsProvider settingsProvider,
      android.net.ConnectivityManager connectivityManager, ConnectionFactory connectionFactory,
      Executor asyncExecutor) {
    this.context = context;
    this.connectivityManager = connectivityManager;
    this.connectionFactory = connectionFactory;
    this.executor = asyncExecutor;

    // A missing key reads as 0 (UNKNOWN), so a first run or a stored UNKNOWN state starts a fresh
    // check right away.
    connectionState = getPreferences().getInt("KEY_CONNECTIONS_STATE", 0);

    if (connectionState == 0) {
      requestUpdate();
    }
  }

  /**
   * Checks if the state indicates Internet access (connected, or not yet known).
   */
  public static boolean hasInternetAccess(int connectionState) {
    // UNKNOWN counts as having access, so callers are not held back before the first check
    // finishes.
    return connectionState == CONNECTED || connectionState == UNKNOWN;
  }

  /**
   * Checks if the state may have an active network connection.
   */
  public static boolean isNetworkPresent(int connectionState) {
    // Only DISCONNECTED returns false; captive portal and offline states still have a network up.
    return connectionState == CONNECTED
        || connectionState == UNKNOWN
        || connectionState == CAPTIVE_PORTAL
        || connectionState == OFFLINE;
  }

  public static synchronized ConnectivityManager getInstance(Context context) {
    if(instance == null) {
      // The application context is stored so the singleton does not hold on to an Activity. The
      // single-thread executor runs checks one at a time.
      instance = new ConnectivityManager(
              context.getApplicationContext(),
              AppSettingsProvider.getInstance(context.getApplicationContext()),
              (android.net.ConnectivityManager)
                  context.getSystemService(Context.CONNECTIVITY_SERVICE),
              ConnectionFactoryHolder.factory,
              Executors.newSingleThreadExecutor());
    }
    return instance;
  }

  /**
   * Handles OS connectivity changes. If the OS connection state no longer matches the current
   * state, the connectivity check is redone.
   */
  public final void onConnectivityChanged(boolean isConnected) {
    if (isConnected) {
      // The OS reports a network, but the last check found no working Internet (for example a
      // captive portal), so probe again.
      if (connectionState != CONNECTED) {
        requestUpdate();
      }
    } else {
      if (connectionState == CONNECTED) {
        requestUpdate();
      }
    }
  }

  /**
   * Issue a request to update the current Internet connectivity state.
   */
  public final void requestUpdate() {
    // Only the caller that flips the flag from false to true starts a task. Requests made while
    // the flag is true are dropped, not queued.
    if (updateInProgress.compareAndSet(false, true)) {
      new ConnectivityCheckTask(this).executeOnExecutor(executor);
    }
  }

  /**
   * Determines the current connectivity state.
   */
  public final int checkInternetConnection() {
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network means no probe is made and no network I/O is attempted.
    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
      return DISCONNECTED;
    }

    // The network is up; probe whether it actually reaches the Internet.
    HttpURLConnection connection = null;
    try {
      URL url = new URL("http://clients3.google.com/generate_204");
      connection = (HttpURLConnection) connectionFactory.openConnection(url);
      connection.setConnectTimeout(sTimeoutMillis);
      connection.setReadTimeout(sTimeoutMillis);
      connection.setUseCaches(false);
      connection.setInstanceFollowRedirects(true);
      // This forces the request to be sent. Redirects are followed, so a portal login page ends
      // with a code other than 204, and any such code is reported as CAPTIVE_PORTAL.
      connection.getInputStream();
      int responseCode = connection.getResponseCode();
      return responseCode != HttpURLConnection.HTTP_NO_CONTENT
          ? CAPTIVE_PORTAL  : CONNECTED;
    } catch (MalformedURLException exception) {
      InstoreLogger.logWtfWithError(
          "ConnectivityManager", "unexpected exception", exception);
      // The URL is a constant, so this is treated as a programming error and rethrown unchecked.
      throw new RuntimeException(exception);
    } catch (IOException exception) {
      // Any I/O failure, including a connect or read timeout (10 s each by default), counts as
      // OFFLINE.
      return OFFLINE;
    } finally {
      // The connection is released on every path, including the return and the exception paths.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  public final SharedPreferences getPreferences() {
    return context.getSharedPreferences(
        "com.google.android.apps.instore.common.ConnectivityManager", Context.MODE_PRIVATE);
  }
}
