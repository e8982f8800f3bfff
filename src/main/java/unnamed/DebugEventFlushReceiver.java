/*
 * Wakeful broadcast receiver handling two actions: the FLUSH action passes its optional ACCOUNT
 * extra to the subclass's onFlush, and BOOT_COMPLETED copies debugEvent into debugEventBackup,
 * empties debugEvent and schedules the repeating FLUSH alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

public abstract class DebugEventFlushReceiver extends WakefulReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ParcelReader.equal(intent.getAction(), "com.google.android.apps.instore.common.DebugEventStoreReceiver.FLUSH")) {
            onFlush(context, intent.getStringExtra("ACCOUNT"));
            return;
        }
        if (ParcelReader.equal(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            DebugEventStore instance = DebugEventStore.getInstance(context);
            // The backup is cleared first so it ends up holding only the rows from before this
            // boot.
            instance.getWritableDatabase().delete("debugEventBackup", null, null);
            instance.getWritableDatabase().execSQL("INSERT INTO debugEventBackup SELECT * FROM debugEvent");
            InstoreLogger.logInfo("DebugEventStore", "backup store");
            // Stored elapsed times count from the previous boot and no longer compare with the
            // restarted clock, so the live table is emptied after being backed up.
            instance.getWritableDatabase().delete("debugEvent", null, null);
            InstoreLogger.logInfo("DebugEventStore", "purged store.");
            DebugEventStoreHelper instance2 = DebugEventStoreHelper.getInstance(context);
            AlarmManager alarmManager = instance2.alarmManager;
            // Alarms do not survive a reboot, so the flush is scheduled again here;
            // ELAPSED_REALTIME does not wake the device, and the first flush comes one interval
            // after boot with no ACCOUNT extra.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, DebugEventStoreHelper.flushIntervalMillis.get().longValue(), DebugEventStoreHelper.flushIntervalMillis.get().longValue(), DebugEventStoreHelper.createFlushIntent(instance2.context, null));
            InstoreLogger.logInfo("DebugEventStoreHelper", "scheduled repeating flush.");
        }
    }

    protected abstract void onFlush(Context context, String str);
}
