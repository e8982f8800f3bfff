package com.google.android.apps.instore.common.helpers;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import unnamed.AppLifecycleCallbacks;

/**
 * Uses a service to detect the app's foreground/background state. The application is notified
 * when the service is created and when it is destroyed.
 */
public class ForegroundDetectionService extends Service {
  /**
   * These static flags track the service lifecycle for the whole process.
   */
  public static boolean isRunning;
  public static long startTimeMillis;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    isRunning = true;
    // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
    startTimeMillis = SystemClock.elapsedRealtime();
    Application application = getApplication();
    // The callbacks fire only if the Application implements AppLifecycleCallbacks. Otherwise only
    // the flags change.
    if (application instanceof AppLifecycleCallbacks) {
      ((AppLifecycleCallbacks) application).onAppOpen();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // startTimeMillis keeps the last start time after the service is destroyed.
    isRunning = false;
    Application application = getApplication();
    if (application instanceof AppLifecycleCallbacks) {
      ((AppLifecycleCallbacks) application).onAppClose();
    }
  }
}
