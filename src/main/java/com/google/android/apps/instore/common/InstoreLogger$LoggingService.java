/*
 * Takes a log message from the start intent's extra and passes it to the shared logger's
 * dispatchMessage, then asks to stop; binding is not supported.
 */
package com.google.android.apps.instore.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that dispatches log messages handed to it.
 */
public class InstoreLogger$LoggingService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String message = intent.getStringExtra("EXTRA_LOG_MESSAGE");
      InstoreLogger.instance.dispatchMessage(message);
    }
    // Stopping by startId ends the service only if no later start request has arrived, so messages
    // still queued get handled.
    stopSelf(startId);
    return Service.START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
