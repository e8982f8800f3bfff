/*
 * Turns the events logged since the last dump into EventStats records. dumpStats calls queryStats
 * on the shared DebugEventStore with the seven tracked types, which also writes a dump marker and
 * prunes old rows, so each call reports only what happened since the previous one. Each type
 * becomes an EventStats with a numeric type code, its event count and the time since the last
 * dump, and the wifi_scan_received count is reduced by the requested scans. createFlushIntent
 * builds the broadcast DebugEventFlushReceiver handles, and that receiver reads alarmManager and
 * context to schedule it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for operating on {@link DebugEventStore}.
 */
public final class DebugEventStoreHelper {
    /**
     * Intervals between each store dumping.
     */
    public static final ConfigFlag<Long> flushIntervalMillis = ConfigFlag.create("instore.debug_store.flush_interval_millis", TimeUnit.HOURS.toMillis(3));

    /**
     * Package-visible so DebugEventFlushReceiver can schedule the repeating flush.
     */
    final AlarmManager alarmManager;

    private final DebugEventStore store;

    /**
     * Types passed to queryStats; a type is reported only if dumpStats also has a case label for
     * it.
     */
    private static final String[] eventTypes = new String[] { "nearby_alert_wifi_scan_requested",
            "app_open_wifi_scan_requested", "transaction_notification_wifi_scan_requested",
            "new_checkin_wifi_scan_requested", "wifi_scan_received", "enter_deep_still_mode",
            "exit_deep_still_mode" };

    /**
     * The requested-scan types whose combined count is subtracted from wifi_scan_received.
     */
    private final static String[] wifiScanEventTypes =
            new String[] { "nearby_alert_wifi_scan_requested", "app_open_wifi_scan_requested",
                    "new_checkin_wifi_scan_requested", "transaction_notification_wifi_scan_requested" };

    private static DebugEventStoreHelper instance;

    final Context context;

    public static DebugEventStoreHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DebugEventStoreHelper(context);
        }
        return instance;
    }

    private DebugEventStoreHelper(final Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        store = DebugEventStore.getInstance(context);
        this.context = context;
    }

    public static PendingIntent createFlushIntent(final Context context, final String account) {
        final Intent flushIntent =
                new Intent("com.google.android.apps.instore.common.DebugEventStoreReceiver.FLUSH");
        if (account != null) {
            flushIntent.putExtra("ACCOUNT", account);
        }
        // Request code 0 and a fixed action give every call the same PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras, so only the latest account is kept and a null
        // account clears it.
        return PendingIntent.getBroadcast(context, 0, flushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Dump the event stats out.
     * @return The event stats represented in {@link EventStats} since last dump was
     * made. Note that some {@link EventStats} returned may be null if the event queried is not
     * supported.
     */
    public final EventStats[] dumpStats() {
        DebugEventSnapshot snapshot = store.queryStats(eventTypes);
        final List<EventStats> collected = new LinkedList<>();
         // Example: lastDumpElapsed 600 and current elapsed realtime 900 give 300; with no earlier
         // marker lastDumpElapsed is 0, so the interval is the whole time since boot.
         long dumpTimeIntervalMillis = SystemClock.elapsedRealtime() - snapshot.lastDumpElapsed;

        for (Map.Entry<String, Deque<DebugEvent>> eventsByType: snapshot.eventsByType.entrySet()) {
            final Deque<DebugEvent> events = eventsByType.getValue();
            EventStats currentStats = null;
            switch (eventsByType.getKey()) {
                case "nearby_alert_wifi_scan_requested":
                    currentStats = new EventStats();
                    currentStats.type = 1;
                    currentStats.intervalMillis = dumpTimeIntervalMillis;
                    currentStats.count = events.size();
                    break;
                case "app_open_wifi_scan_requested":
                    currentStats = new EventStats();
                    currentStats.type = 4;
                    currentStats.intervalMillis = dumpTimeIntervalMillis;
                    currentStats.count = events.size();
                    break;
                case "transaction_notification_wifi_scan_requested":
                    currentStats = new EventStats();
                    currentStats.type = 5;
                    currentStats.intervalMillis = dumpTimeIntervalMillis;
                    currentStats.count = events.size();
                    break;
                case "new_checkin_wifi_scan_requested":
                    currentStats = new EventStats();
                    currentStats.type = 6;
                    currentStats.intervalMillis = dumpTimeIntervalMillis;
                    currentStats.count = events.size();
                    break;
                case "wifi_scan_received":
                    currentStats = new EventStats();
                    currentStats.type = 3;
                    currentStats.intervalMillis = dumpTimeIntervalMillis;
                    // Example: 10 received scans with 3 nearby-alert and 2 app-open requests give
                    // 5; the count goes negative when requests outnumber received scans.
                    currentStats.count =
                            events.size() - countEvents(snapshot, wifiScanEventTypes);
                    currentStats.details = null;
                    break;
                case "enter_deep_still_mode":
                    currentStats = deepStillStats(events, dumpTimeIntervalMillis, true);
                    break;

                case "exit_deep_still_mode":
                    currentStats = deepStillStats(events, dumpTimeIntervalMillis, false);
                    break;
                default:
                    break;
            }
            // Whatever the switch produced is added, including null from the default branch.
            collected.add(currentStats);
        }
        final EventStats[] result = collected.toArray(new EventStats[0]);
        final StringBuilder printable = new StringBuilder();
        printable.append("Dumping stats: \n");
        for (final EventStats statsItem : result) {
            // Null entries are skipped in the log but still returned in the array.
            if (statsItem != null) {
                final String str = String.valueOf(statsItem);
                printable.append(new StringBuilder(String.valueOf(str).length() + 1).append(str).append("\n").toString());
            }
        }
        InstoreLogger.logInfo("DebugEventStoreHelper", printable.toString());
        return result;
    }

    /**
     * Uses type code 8 for entering deep still mode and 9 for exiting.
     */
    private static EventStats deepStillStats(final Deque<DebugEvent> events, final long interval, final boolean isEntering) {
        EventStats stats = new EventStats();
        if (isEntering) {
            stats.type = 8;
        } else {
            stats.type = 9;
        }
        stats.intervalMillis = interval;
        stats.count = events.size();
        return stats;
    }

    /**
     * Total number of events in the snapshot across the given types.
     */
    private static int countEvents(final DebugEventSnapshot snapshot, final String[] types) {
        // Types with no events in the snapshot add nothing to the total.
        int total = 0;
        for (final String type : types) {
            final Deque<DebugEvent> typed = snapshot.eventsByType.get(type);
            if (typed != null) {
                total += typed.size();
            }
        }
        return total;
    }
}
