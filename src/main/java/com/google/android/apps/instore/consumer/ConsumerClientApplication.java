/*
 * Sets up the consumer application process and reacts to the app coming to the foreground or going
 * to the background. onCreate runs in every process and installs the config store, the logger and
 * a crash-reporting handler. Only in the main process, whose name has no ':', does it start
 * analytics callbacks and a performance monitor that may add a second crash handler. onAppOpen
 * starts scanning, notification fetching and event logging, and cancels a pending cache cleanup.
 * onAppClose schedules that cleanup and frees a view that InputMethodManager may still hold. The
 * static process name and the test-harness flag are shared across calls.
 */
package com.google.android.apps.instore.consumer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.ui.views.TextViewRoboto;
import com.google.android.apps.instore.consumer.common.BackgroundScanControllerService;
import com.google.android.apps.instore.consumer.offline.notification.OfflineNotificationService;
import com.google.android.apps.instore.consumer.service.BleScanService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.Executors;

import unnamed.AnalyticsHelper;
import unnamed.AnalyticsLifecycleCallbacks;
import unnamed.AppLifecycleCallbacks;
import unnamed.ClientConfig;
import unnamed.ConfigFlag;
import unnamed.ContentResolverConfig;
import unnamed.CrashHandler;
import unnamed.CrashMetricService;
import unnamed.CrashReportingConfig;
import unnamed.CrashReportingHandler;
import unnamed.DebugEvent;
import unnamed.DebugEventStore;
import unnamed.HelpRequestBuilder;
import unnamed.EventLogger;
import unnamed.UrlImageDrawable;
import unnamed.LogSink;
import unnamed.MemoryReportingConfig;
import unnamed.Transport;
import unnamed.MonitorConfig;
import unnamed.MonitorConfigBuilder;
import unnamed.NetworkReportingConfig;
import unnamed.NpsManager;
import unnamed.ParcelReader;
import unnamed.PerformanceMonitor;
import unnamed.PrimesFlags;
import unnamed.PrimesMetricLogger;
import unnamed.PrimesMetricUploader;

public class ConsumerClientApplication extends Application implements AppLifecycleCallbacks {
  private static String processName;
  private static volatile boolean inTestHarness;

  @Override
  public void onCreate() {
    super.onCreate();
    // The store is set only once per process, under the lock, so several Application instances
    // cannot replace it.
    synchronized (ConfigFlag.lock) {
      if (ConfigFlag.store == null) {
        ConfigFlag.store = new ContentResolverConfig(getContentResolver());
      }
    }
    // A process name with no ':' is the app's default process. Secondary processes skip the setup
    // inside the if block below.
    boolean processName2 = !currentProcessName().contains(":");
    InstoreLogger.instance =
        new InstoreLogger(
            getApplicationContext(),
            "Plaso",
            ClientConfig.getConfig(this).minLevel,
            LogSink.defaultSink,
            processName2,
            Executors.newSingleThreadExecutor());
    String processName2a = currentProcessName();
    StringBuilder sb = new StringBuilder(String.valueOf(processName2a).length() + 29);
    sb.append("application startup for:");
    sb.append(processName2a);
    InstoreLogger.logInfo("ConsumerClientApplication", sb.toString());
    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
        Thread.getDefaultUncaughtExceptionHandler();
    // Chains to the previous default handler, so the system's crash handling still runs after
    // CrashReportingHandler.
    Thread.setDefaultUncaughtExceptionHandler(
        new CrashReportingHandler(this, defaultUncaughtExceptionHandler));
    if (processName2) {
      ParcelReader.initialize(this);
      AnalyticsHelper instance = AnalyticsHelper.getInstance(this);
      registerActivityLifecycleCallbacks(new AnalyticsLifecycleCallbacks(instance));
      PrimesFlags primesFlags = new PrimesFlags(this);
      // A resource boolean decides whether metrics are uploaded with crash logs or sent through
      // the plain metric logger.
      Transport primesMetricLogger =
          primesFlags
                  .application
                  .getResources()
                  .getBoolean(R.bool.crash_reporting_upload_metrics_to_crash_logs)
              ? new PrimesMetricUploader(primesFlags)
              : new PrimesMetricLogger(primesFlags);
      Application applicationContext = primesFlags.application;
      MonitorConfigBuilder builder = MonitorConfig.newBuilder();
      builder.crashConfig = new CrashReportingConfig(primesFlags);
      builder.memoryConfig = new MemoryReportingConfig(primesFlags);
      builder.networkConfig = new NetworkReportingConfig(primesFlags);
      PerformanceMonitor.start(
          primesMetricLogger,
          applicationContext,
          new MonitorConfig(
              builder.memoryConfig,
              builder.cpuConfig,
              builder.crashConfig,
              builder.networkConfig,
              builder.timerConfig,
              builder.sessionConfig));
      PerformanceMonitor.activate();
      // A CrashHandler is installed only when the crash flag is on and both the monitor and its
      // config report enabled.
      if (PrimesFlags.crashReportingFlag.get().booleanValue()
          && PerformanceMonitor.isEnabled()
          && PerformanceMonitor.instance.config.isEnabled()) {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler2;
        CrashMetricService crashMonitor =
            CrashMetricService.getInstance(
                PerformanceMonitor.instance.transport, PerformanceMonitor.instance.config);
        // compareAndSet makes the install happen at most once. The new handler wraps the current
        // default, which at this point is the CrashReportingHandler set above.
        if (crashMonitor.enabled.compareAndSet(false, true)) {
          defaultUncaughtExceptionHandler2 = Thread.getDefaultUncaughtExceptionHandler();
          Thread.setDefaultUncaughtExceptionHandler(
              new CrashHandler(crashMonitor, defaultUncaughtExceptionHandler2));
        }
      }
    }
  }

  @Override
  public final void onAppOpen() {
    BackgroundScanControllerService.requestScan(this, "appOpenTrigger");
    sendBroadcast(OfflineNotificationService.createFetchIntent());
    DebugEventStore instance = DebugEventStore.getInstance(this);
    instance.insertEvent(new DebugEvent("app_opened"));
    HelpRequestBuilder builder = new HelpRequestBuilder(this);
    // Event type 30 is logged on each app open.
    builder.logEvent.eventType = 30;
    EventLogger.logEventForContext(this, builder.build());
    // Cancels a cleanup that onAppClose may have scheduled. If no handler exists yet, nothing has
    // been posted.
    if (TextViewRoboto.handler != null) {
      TextViewRoboto.handler.removeCallbacks(TextViewRoboto.cacheCleanupTask);
    }
    NpsManager.getInstance(this).recordEvent("APP_OPEN");
    // The BLE scan service is told to start or stop on every open, following the current BLE
    // state.
    if (!BleScanService.isBleEnabled(this)) {
      startService(
          BleScanService.createActionIntent(
              this, "com.google.android.apps.instore.consumer.STOP_SCANNING"));
    } else {
      startService(
          BleScanService.createActionIntent(
              this, "com.google.android.apps.instore.consumer.START_SCANNING"));
    }
    // The flag only changes when running in a test harness. onAppClose resets it.
    if (ActivityManager.isRunningInTestHarness()) {
      inTestHarness = true;
    }
  }

  @Override
  public final void onAppClose() {
    if (ActivityManager.isRunningInTestHarness()) {
      inTestHarness = false;
    }
    if (TextViewRoboto.handler == null) {
      TextViewRoboto.handler = new Handler(Looper.getMainLooper());
    }
    // Any earlier post is removed first, so only one cleanup is pending. It runs on the main
    // looper after cacheTimeoutMillis unless onAppOpen cancels it.
    TextViewRoboto.handler.removeCallbacks(TextViewRoboto.cacheCleanupTask);
    TextViewRoboto.handler.postDelayed(
        TextViewRoboto.cacheCleanupTask, TextViewRoboto.cacheTimeoutMillis);
    // Releases the view held by the InputMethodManager when its window is gone, so it does not leak.
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService("input_method");
    try {
      Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
      declaredField.setAccessible(true);
      Field declaredField2 = InputMethodManager.class.getDeclaredField("mH");
      declaredField2.setAccessible(true);
      Method declaredMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
      declaredMethod.setAccessible(true);
      Method declaredMethod2 =
          InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
      declaredMethod2.setAccessible(true);
      // The lock is the object in the "mH" field, so the served view is read and released without
      // racing InputMethodManager's own handler.
      synchronized (declaredField2.get(inputMethodManager)) {
        View view = (View) declaredField.get(inputMethodManager);
        if (view != null) {
          // 8 is View.GONE. Nothing is done while the served view's window is still shown.
          boolean dismissedDialog = view.getWindowVisibility() != 8;
          if (!dismissedDialog) {
            Activity findActivity = findActivity(view.getContext());
            // If the hosting Activity's decor view is also gone, the input connection is finished.
            // Otherwise focus is moved to the decor view so the served view changes. With no
            // Activity or window, the input connection is finished directly.
            if (findActivity != null && findActivity.getWindow() != null) {
              View peekDecorView = findActivity.getWindow().peekDecorView();
              boolean viewIsAttached = peekDecorView.getWindowVisibility() != 8;
              if (!viewIsAttached) {
                declaredMethod.invoke(inputMethodManager);
              } else {
                peekDecorView.requestFocusFromTouch();
              }
            } else {
              declaredMethod.invoke(inputMethodManager);
            }
          }
        }
      }
    } catch (Exception e) {
      InstoreLogger.logWarningWithError(
          "ConsumerClientApplication", "Exception when clearing imm leak", e);
    }
  }

  /**
   * The result is cached in a static field, so the process list is scanned at most once per
   * process. The first entry whose pid matches this process supplies the name.
   */
  private final String currentProcessName() {
    if (processName == null) {
      int myPid = android.os.Process.myPid();
      ActivityManager manager =
          ((ActivityManager) getSystemService("activity"));
      Iterator it = manager.getRunningAppProcesses().iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        ActivityManager.RunningAppProcessInfo next = null;
        next = (ActivityManager.RunningAppProcessInfo) it.next();
        if (next.pid == myPid) {
          processName = next.processName;
          break;
        }
      }
      // If no matching entry is found, a fixed text is stored. It contains no ':', so this process
      // is treated as the main process.
      if (processName == null) {
        processName = "cannot find own process this is expected when testing";
      }
    }
    return processName;
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // 20 is TRIM_MEMORY_UI_HIDDEN. At that level and above, both image caches are emptied.
    if (level >= 20) {
      UrlImageDrawable.urlCache.evictAll();
      UrlImageDrawable.resourceCache.evictAll();
    }
  }

  // Walks the ContextWrapper chain up to the hosting Activity, if any.
  private static Activity findActivity(Context context) {
    // Stops at the first Application or Activity. It also stops at a context that is not a
    // ContextWrapper, and at a wrapper whose base is itself, which ends an otherwise endless loop.
    // Every stop except an Activity returns null.
    Activity activity;
    Context baseContext = context;
    Activity activity2 = null;
    while (true) {
      if (baseContext instanceof Application) {
        activity = activity2;
        break;
      } else if (baseContext instanceof Activity) {
        activity = (Activity) baseContext;
        break;
      } else if (!(baseContext instanceof ContextWrapper)) {
        activity = activity2;
        break;
      } else {
        if (baseContext == ((ContextWrapper) baseContext).getBaseContext()) {
          activity = activity2;
          break;
        }
        baseContext = ((ContextWrapper) baseContext).getBaseContext();
      }
    }
    return activity;
  }
}
