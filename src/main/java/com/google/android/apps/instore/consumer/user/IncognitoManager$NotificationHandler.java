/*
 * Posts the incognito notification. It is started by IncognitoManager's reminder alarm and by
 * ExpireReceiver after expiry. It reads the current state instead of the intent, so one service
 * covers both cases: while incognito is on, it shows a reminder with the expiry time in the
 * device's time format; otherwise it shows an ended notice. Tapping either one opens
 * PrivacySettingsActivity.
 */
package com.google.android.apps.instore.consumer.user;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.format.DateFormat;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsActivity;

import java.util.Date;

import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;

public class IncognitoManager$NotificationHandler extends IntentService {
    public IncognitoManager$NotificationHandler() {
        super("NotificationHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        IncognitoManager instance = IncognitoManager.getInstance(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, PrivacySettingsActivity.class), 0);
        long expireTime = instance.getExpireMillis();
        NotificationBuilder builder;
        if (instance.isIncognito()) {
            NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
            builder = notificationHelper.buildNotification(getString(R.string.incognito_notification_title, DateFormat.getTimeFormat(this).format(new Date(expireTime))),
                    getString(R.string.incognito_notification_text), activity);
        } else {
            NotificationHelper notificationHelper2 = NotificationHelper.getInstance(this);
            builder = notificationHelper2.buildNotification(notificationHelper2.context.getString(R.string.incognito_ended_notification_title),
                    notificationHelper2.context.getString(R.string.incognito_ended_notification_text), activity);
        }
        // Both branches use id 5010, so the ended notice replaces an earlier reminder rather than
        // adding a second notification.
        notificationManager.notify(5010, builder.build());
    }
}
