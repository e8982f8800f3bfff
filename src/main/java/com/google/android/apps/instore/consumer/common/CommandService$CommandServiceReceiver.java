package com.google.android.apps.instore.consumer.common;

import android.content.Context;
import android.content.Intent;

import unnamed.WakefulReceiver;

/**
 * A {@link WakefulReceiver} that redelivers intents to its specific {@link CommandService}
 * subclass.
 */
public class CommandService$CommandServiceReceiver extends WakefulReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Alarms and createIntent() target this receiver. The forwarded class name sends the intent on
    // to the matching service.
    String receiverClass = intent.getStringExtra(CommandService.EXTRA_FORWARDED_CLASS);
    intent.setClassName(context, receiverClass);
    WakefulReceiver.startWakefulService(context, intent);
  }
}
