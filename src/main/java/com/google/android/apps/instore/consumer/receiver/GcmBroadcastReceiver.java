package com.google.android.apps.instore.consumer.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.service.EventService;

import unnamed.WakefulReceiver;

/*
 * Forwards incoming GCM messages to the EventService.
 */
public class GcmBroadcastReceiver extends WakefulReceiver {

  /**
   * The incoming intent is carried whole as an extra, so EventService receives the complete GCM
   * message.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // Wrap the incoming intent in an EventService operation intent.
    Intent eventServiceIntent = EventService.createOperationIntent(
        context, 1, null);
    eventServiceIntent.putExtra(
        "com.google.android.apps.instore.consumer.service.EventService.intent", intent);
    EventService.forwardIntent(context, eventServiceIntent);
  }
}
