/*
 * Handles the broadcast from IncognitoManager's expiry alarm: turns incognito off, then starts
 * NotificationHandler, which finds it off and posts the ended notice.
 */
package com.google.android.apps.instore.consumer.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncognitoManager$ExpireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IncognitoManager.getInstance(context).disableIncognito();
        context.startService(new Intent(context, IncognitoManager$NotificationHandler.class));
    }
}
