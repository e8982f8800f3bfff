/*
 * Shared SQLite helper behind the debug event log. insertEvent writes a DebugEvent as a debugEvent
 * row; queryStats reads rows newest first down to the last stat_dumped marker, groups them by type
 * into a DebugEventSnapshot, then writes a new marker and deletes rows past the retain period.
 * debugEventBackup has the same schema and is filled by DebugEventFlushReceiver at boot. Any
 * schema version change drops and rebuilds every table, so stored events do not survive it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * SQLite database to store debug events
 */
public final class DebugEventStore extends SQLiteOpenHelper {
    private static DebugEventStore instance;

    static {
        ConfigFlag.create("instore.debug_store.feedback_report_span_millis", TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * Time period where a debug event will be stored in {@link DebugEventStore}.
     */
    private static ConfigFlag<Long> retainPeriodMillis =
            ConfigFlag.create("instore.debug_store.entry_retain_period_millis", TimeUnit.HOURS.toMillis(24));

    static {
        ConfigFlag.create("instore.debug_store.max_messages_for_feedback", 100);
    }

    /**
     * Event type to mark that stats has been dumped to server.
     */
    public static final String EVENT_STAT_DUMP = "stat_dumped";

    public static DebugEventStore getInstance(final Context context) {
        if (instance == null) {
            instance = new DebugEventStore(context);
        }
        return instance;
    }

    private DebugEventStore(final Context context) {
        // Database version 1; raising it runs onUpgrade, which discards all stored events.
        super(context, "DebugEventStore", null, 1);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(createTableSql("debugEvent"));
        db.execSQL(createTableSql("debugEventBackup"));
        // The index serves the ORDER BY eventElapsedTime in queryStats and the age-based delete
        // that follows it.
        db.execSQL("CREATE INDEX timeIndex ON debugEvent(eventElapsedTime);");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS debugEvent");
        db.execSQL("DROP TABLE IF EXISTS debugEventBackup");
        db.execSQL("DROP INDEX IF EXISTS timeIndex");
        onCreate(db);
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Treating a downgrade like an upgrade avoids the exception SQLiteOpenHelper throws on
        // downgrade by default.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * queryStats reads columns by position in this array: 0 type, 1 wall time, 2 elapsed time, 3
     * thread id, 4 description.
     */
    private static final String[] columns = { "eventType", "eventTimeMicro", "eventElapsedTime",
            "eventThreadId", "eventDescription" };

    public final long insertEvent(final DebugEvent event) {
        final ContentValues values = new ContentValues();
        values.put("eventType", event.type);
        values.put("eventThreadId", event.threadId);
        values.put("eventTimeMicro", event.timeMicro);
        values.put("eventElapsedTime", event.elapsedTime);
        // An empty description is stored as NULL and so reads back as null.
        if (!TextUtils.isEmpty(event.description)) {
            values.put("eventDescription", event.description);
        }
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert("debugEvent", null, values);
    }

    /**
     * Query the event stats in the default store, then record a dump marker and delete
     * events older than the retain period.
     * @param eventTypes Event types that will be queried.
     * @return A {@link DebugEventSnapshot} containing last dump time and a map
     * from event type to a {@link Deque} of {@link DebugEvent}.
     */
    protected final DebugEventSnapshot queryStats(final String[] eventTypes) {
        final SQLiteDatabase db = getReadableDatabase();
        final String[] columns = DebugEventStore.columns;
        final List<String> selectionArgsList = new ArrayList<>(eventTypes.length + 1);
        // The marker type is queried with the requested types so the newest marker arrives in the
        // same newest-first stream and shows where the previous dump ended.
        selectionArgsList.add(EVENT_STAT_DUMP);
        selectionArgsList.addAll(Arrays.asList(eventTypes));
        final String selection = ParcelReader.inClause("eventType", selectionArgsList.toArray(new String[selectionArgsList.size()]));
        final Cursor cursor = db.query("debugEvent", columns, selection, null, null, null, "eventElapsedTime DESC");
        final DebugEventSnapshot result = new DebugEventSnapshot();
        // With no matching rows it returns an empty snapshot without writing a marker or pruning.
        if (ParcelReader.isEmpty(cursor)) {
            cursor.close();
            return result;
        }
        // Example: rows wifi_scan_received at 900, stat_dumped at 600 and wifi_scan_received at
        // 300 give one event at 900, lastDumpElapsed 600, and the row at 300 is not counted.
        while (cursor.moveToNext()) {
            final String eventType = cursor.getString(cursor.getColumnIndex(DebugEventStore.columns[0]));
            final String description = cursor.getString(cursor.getColumnIndex(DebugEventStore.columns[4]));
            final String threadId = cursor.getString(cursor.getColumnIndex(DebugEventStore.columns[3]));
            final long timeMicro = cursor.getLong(cursor.getColumnIndex(DebugEventStore.columns[1]));
            final long elapsedTime = cursor.getLong(cursor.getColumnIndex(DebugEventStore.columns[2]));
            final DebugEvent event = new DebugEvent(eventType, description, threadId, timeMicro,
                    elapsedTime);
            // Once we see a EVENT_STAT_DUMP, everything in the result is fresh.
            if (event.type.equals(EVENT_STAT_DUMP)) {
                result.lastDumpElapsed = event.elapsedTime;
                break;
            }
            if(result.eventsByType.containsKey(event.type)) {
                // Adding to the front while reading newest first leaves each deque in oldest-first
                // order.
                result.eventsByType.get(event.type).addFirst(event);
            } else {
                final Deque<DebugEvent> events = new ArrayDeque<>();
                events.addFirst(event);
                result.eventsByType.put(event.type, events);
            }
        }
        cursor.close();
        // The new marker bounds the next call, so each event is reported by at most one dump.
        insertEvent(new DebugEvent(EVENT_STAT_DUMP));
        // Prunes by age using retainPeriodMillis against the current elapsed realtime.
        getWritableDatabase()
                .delete("debugEvent", ParcelReader.timeBeforeClause("eventElapsedTime", retainPeriodMillis.get(), SystemClock.elapsedRealtime()),
                        null);
        return result;
    }

    private static String createTableSql(final String tableName) {
        final String valueOf = String.valueOf("eventTimeMicro");
        final String valueOf2 = String.valueOf("eventElapsedTime");
        final String valueOf3 = String.valueOf("eventType");
        final String valueOf4 = String.valueOf("eventThreadId");
        final String valueOf5 = String.valueOf("eventDescription");
        // Schema: both times UNSIGNED BIG INT NOT NULL, type and thread id TEXT NOT NULL,
        // description a nullable BLOB.
        return new StringBuilder(((((String.valueOf(tableName).length() + 110) + String.valueOf(valueOf).length()) + String.valueOf(valueOf2).length()) + String.valueOf(valueOf3).length()) + String.valueOf(valueOf4).length() + String.valueOf(valueOf5).length()).append("CREATE TABLE ").append(tableName).append("(").append(valueOf).append(" UNSIGNED BIG INT NOT NULL, ").append(valueOf2).append(" UNSIGNED BIG INT NOT NULL, ").append(valueOf3).append(" TEXT NOT NULL, ").append(valueOf4).append(" TEXT NOT NULL, ").append(valueOf5).append(" BLOB );").toString();
    }
}
