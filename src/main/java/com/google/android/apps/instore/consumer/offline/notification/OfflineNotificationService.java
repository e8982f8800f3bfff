package com.google.android.apps.instore.consumer.offline.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.concurrent.TimeUnit;

import unnamed.AppEnvironment;
import unnamed.ConfigFlag;
import unnamed.OfflineCheckReceiver;
import unnamed.OfflineNotificationStopReceiver;

/**
 * Keeps the receivers that fetch offline notifications registered for a limited time.
 *
 * The receivers are registered while this service runs rather than in the manifest, and an alarm
 * triggers their cleanup once the configured timeout has passed.
 */
public class OfflineNotificationService extends Service {
  /**
   * The default is 6 minutes (360000 ms) after the most recent start.
   */
  private static ConfigFlag<Long> notificationTimeoutMillis =
    ConfigFlag.ofLong("instore.consumer.offline.notification.offline_notification_service.offline_notification_timeout_milllis",
        TimeUnit.MINUTES.toMillis(6));

  /**
   * These are static, so every instance of the service registers the same two receiver objects.
   */
  private static final BroadcastReceiver fetchReceiver = new OfflineCheckReceiver();
  private static final BroadcastReceiver cleanupReceiver = new OfflineNotificationStopReceiver();

  @Override
  public IBinder onBind(Intent intent) {
    // Not bindable; the service is only started.
    return null;
  }

  /**
   * The registration flags are per instance and reset in onCreate. This keeps repeated
   * onStartCommand calls from registering a receiver twice.
   */
  private AlarmManager alarmManager;
  private boolean cleanupRegistered;
  private boolean fetchRegistered;

  @Override
  public void onCreate() {
    super.onCreate();

    cleanupRegistered = false;
    fetchRegistered = false;
    alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    InstoreLogger.logInfo("OfflineNotificationService", "Starting offline notification service");

    // Register the cleanup handler once; it is unregistered when the service is destroyed.
    if (!cleanupRegistered) {
      InstoreLogger.logDebug("OfflineNotificationService", "registering cleanup task");
      cleanupRegistered = true;
      registerReceiver(cleanupReceiver, new IntentFilter(
          "com.google.android.apps.instore.consumer.offline.notification.notification.cleanup"));
    }

    // We're going to set an alarm that goes off when we're ready to clean up the service.
    PendingIntent pending = PendingIntent.getBroadcast(this, 0,
        new Intent("com.google.android.apps.instore.consumer.offline.notification.notification.cleanup"),
        PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmManager = this.alarmManager;
    AppEnvironment.getInstance();
    // The pending intent has the same request code and action each time, so this replaces any
    // earlier alarm. Every start pushes cleanup back by the full timeout. ELAPSED_REALTIME does
    // not wake the device, so the alarm fires once the device is awake.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + notificationTimeoutMillis.get(), pending);

    if (!fetchRegistered) {
      // Fetch on request and whenever the screen turns on.
      fetchRegistered = true;
      IntentFilter filter = new IntentFilter();
      filter.addAction(
          "com.google.android.apps.instore.consumer.offline.notification.fetch_offline_notification");

      // ACTION_SCREEN_ON is delivered only to receivers registered at runtime, which is why this
      // filter is registered here.
      filter.addAction(Intent.ACTION_SCREEN_ON);

      registerReceiver(fetchReceiver, filter);
    }

    // After a kill the system restarts the service with a null intent. The intent is never read,
    // so that is handled.
    return START_STICKY;
  }

  /**
   * Handles service cleanup.
   */
  @Override
  public void onDestroy() {
    // Both receivers are registered by the first onStartCommand, and both are removed here.
    unregisterReceiver(fetchReceiver);
    unregisterReceiver(cleanupReceiver);
  }

  /**
   * Returns a new intent that should be sent for the receiver to process.
   */
  public static Intent createFetchIntent() {
    // This matches the fetch action in the filter registered in onStartCommand.
    return new Intent(
        "com.google.android.apps.instore.consumer.offline.notification.fetch_offline_notification");
  }
}
