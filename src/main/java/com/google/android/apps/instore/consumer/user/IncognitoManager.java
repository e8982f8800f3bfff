/*
 * Keeps incognito state as one expiry timestamp in the "IncognitoManager" shared preferences,
 * where the key's presence means incognito is on. enableIncognito stores it, checks the user out
 * through CheckInService, and schedules two wake-up alarms: a reminder to NotificationHandler ten
 * minutes early and the expiry to ExpireReceiver, which calls disableIncognito. Each state change
 * is broadcast as ACTION_INCOGNITO_CHANGED through AppSettingsProvider. A single instance is built
 * lazily on the application context.
 */
package com.google.android.apps.instore.consumer.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.apps.instore.consumer.checkin.CheckInService;

import java.util.concurrent.TimeUnit;

import unnamed.AppEnvironment;
import unnamed.AppSettingsProvider;
import unnamed.StoreRef;
import unnamed.ConsumerCheckinManager;
import unnamed.NpsManager;

public final class IncognitoManager {
    private static IncognitoManager instance;
    // how long before expiry the reminder notification fires
    private static long notificationLeadMillis = TimeUnit.MINUTES.toMillis(10);
    private final AppSettingsProvider broadcastManager;
    private final Context context;
    private final AppEnvironment tracker;
    private final AlarmManager alarmManager;
    private final PendingIntent expirePendingIntent;
    private final PendingIntent notificationPendingIntent;
    private final SharedPreferences prefs;

    /**
     * Only the first call's context is used, and only its application context; later calls return
     * the same instance.
     */
    public static IncognitoManager getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new IncognitoManager(applicationContext, applicationContext.getSharedPreferences("IncognitoManager", 0), (AlarmManager) applicationContext.getSystemService("alarm"), AppSettingsProvider.getInstance(applicationContext), AppEnvironment.getInstance(), ConsumerCheckinManager.getInstance(applicationContext));
        }
        return instance;
    }

    private IncognitoManager(Context context, SharedPreferences prefs, AlarmManager alarmManager, AppSettingsProvider broadcastManager, AppEnvironment tracker, ConsumerCheckinManager checkinManager) {
        this.context = context;
        this.prefs = prefs;
        this.broadcastManager = broadcastManager;
        this.tracker = tracker;
        this.alarmManager = alarmManager;
        // A fixed request code and target, with FLAG_UPDATE_CURRENT, give a matching PendingIntent
        // each time one is built, so cancelAlarms also cancels alarms set by an earlier instance.
        this.expirePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, IncognitoManager$ExpireReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        this.notificationPendingIntent = PendingIntent.getService(context, 0, new Intent(context, IncognitoManager$NotificationHandler.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * An expiry at or before now turns incognito off instead. Old alarms are cancelled first, so
     * only the new times remain. With an expiry five minutes away, the reminder time is already
     * past and only the expiry alarm is set.
     */
    public final void enableIncognito(long expireMillis) {
        if (System.currentTimeMillis() >= expireMillis) {
            disableIncognito();
            return;
        }
        NpsManager.getInstance(this.context).recordEvent("GO_INCOGNITO");
        cancelAlarms();
        long notificationTime = expireMillis - notificationLeadMillis;
        if (notificationTime > System.currentTimeMillis()) {
            scheduleAlarm(notificationTime, this.notificationPendingIntent);
        }
        scheduleAlarm(expireMillis, this.expirePendingIntent);
        // An unchanged expiry only re-arms the alarms, with no checkout or broadcast. Since the
        // stored value defaults to 0, the first enable always saves.
        if (getExpireMillis() != expireMillis) {
            CheckInService.startCheckOut(this.context, (StoreRef) null);
            this.prefs.edit().putLong("incognitoExpireMillis", expireMillis).apply();
            broadcastChange();
        }
    }

    /**
     * Alarms are cancelled every time, but the preference is removed and a broadcast sent only if
     * incognito was on, so repeated calls stay silent.
     */
    public final void disableIncognito() {
        cancelAlarms();
        if (isIncognito()) {
            this.prefs.edit().remove("incognitoExpireMillis").apply();
            broadcastChange();
        }
    }

    public final boolean isIncognito() {
        return this.prefs.contains("incognitoExpireMillis");
    }

    /**
     * Returns 0 when incognito is off; use isIncognito to tell that case apart.
     */
    public final long getExpireMillis() {
        return this.prefs.getLong("incognitoExpireMillis", 0);
    }

    private final void broadcastChange() {
        Intent intent = new Intent("com.google.android.apps.instore.consumer.user.IncognitoManager.ACTION_INCOGNITO_CHANGED");
        boolean isIncognito = isIncognito();
        intent.putExtra("isIncognito", isIncognito);
        if (isIncognito) {
            // The expireTime extra is present only while incognito is on.
            intent.putExtra("expireTime", getExpireMillis());
        }
        this.broadcastManager.sendBroadcast(intent);
    }

    private final void scheduleAlarm(long millis, PendingIntent intent) {
        // From API 19, set may defer or batch an alarm, so setExact keeps the reminder and the
        // expiry on time. Both calls use wall-clock time and wake the device.
        if (Build.VERSION.SDK_INT >= 19) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, intent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, millis, intent);
        }
    }

    private final void cancelAlarms() {
        this.alarmManager.cancel(this.expirePendingIntent);
        this.alarmManager.cancel(this.notificationPendingIntent);
    }
}
