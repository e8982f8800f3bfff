/*
 * Keeps nearby places in one SQLite table keyed by place id, storing an alert time, a source code
 * and a likelihood for each row. Rows of source 105 and rows of other sources are aged out under
 * two separate config-flag timeouts, measured against SystemClock.elapsedRealtime. The cleanup
 * read deletes expired rows before reading what remains. readPlaces turns the rows into
 * NearbyPlace objects and closes the cursor. One process-wide instance is shared through
 * getInstance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Maintain the list of the data on nearby places in a dedicated SQL table.
 */
public final class CurrentPlacesStore extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "places";
    private static final String ALERT_TS = "alertTs";
    private static final String LIKELIHOOD = "likelihood";
    private static final String SOURCE = "source";
    /**
     * The default is five minutes, stored as an int of 300,000 ms. It governs rows of source 105.
     */
    public static final ConfigFlag<Integer> MAX_PLACE_UPDATE_ELAPSED_TIME_MILLIS = ConfigFlag.create(
            "instore.consumer.max_place_update_elapsed_time_millis", (int) TimeUnit.MINUTES.toMillis(5L));
    /**
     * The default is twenty minutes, 1,200,000 ms. It governs rows of every source other than 105
     * in the cleanup.
     */
    public static final ConfigFlag<Integer> PLACE_NEARBY_ALERT_TIMEOUT_MILLIS = ConfigFlag.create(
            "instore.consumer.place_nearby_alert_timeout_millis", (int) TimeUnit.MINUTES.toMillis(20L));
    private static CurrentPlacesStore instance;
    public final Context context;

    /**
     * Retrieves an instance of that class.
     */
    public static CurrentPlacesStore getInstance(Context context) {
        if (instance == null) {
            // Binding to the application context keeps the long-lived shared instance from holding
            // the caller's own context.
            instance = new CurrentPlacesStore(context.getApplicationContext());
        }
        return instance;
    }

    private CurrentPlacesStore(Context context) {
        // Database name "CurrentPlacesStore" at schema version 1. Any version change runs
        // onUpgrade.
        super(context, "CurrentPlacesStore", null, 1);
        this.context = context;
        AppSettingsProvider.getInstance(this.context);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // readPlaces reads columns 0 to 3 by position, so it relies on this column order: placeId,
        // alertTs, source, likelihood.
        db.execSQL("CREATE TABLE places(placeId TEXT PRIMARY KEY, alertTs REAL NOT NULL, source INTEGER NOT NULL, likelihood REAL NOT NULL );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrades drop the table instead of migrating it, so every stored place is lost on a
        // version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS places");
        onCreate(sqLiteDatabase);
    }

    /**
     * Removes expired places, then returns a list of all remaining places.
     */
    public final List<NearbyPlace> removeExpiredAndGetAll() {
        // Two deletes, each pairing a source test on 105 (equal, then not equal) with a time
        // clause on alertTs that uses its own timeout flag.
        getWritableDatabase().delete(TABLE_NAME,
                ParcelReader.andClause(ParcelReader.equalsClause(SOURCE, "105"),
                ParcelReader.timeBeforeClause(ALERT_TS,
                (long) MAX_PLACE_UPDATE_ELAPSED_TIME_MILLIS.get().intValue(), SystemClock.elapsedRealtime())), null);
        getWritableDatabase().delete(TABLE_NAME,
                ParcelReader.andClause(CommonUtils.notEqualTo(SOURCE, "105"),
                ParcelReader.timeBeforeClause(ALERT_TS,
                (long) PLACE_NEARBY_ALERT_TIMEOUT_MILLIS.get().intValue(), SystemClock.elapsedRealtime())), null);

        // The read runs after both deletes and has no selection, so it returns every row that
        // survived them.
        return readPlaces(this.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null));
    }

    /**
     * Returns the places of source 105 that are not older than the maximum place update elapsed time and whose
     * likelihood reaches the configured minimum, in any order.
     */
    public final List<NearbyPlace> getNearbyAlertPlaces() {
        // Unlike removeExpiredAndGetAll, this deletes nothing. A row must match source 105, fall
        // in the alertTs time window and meet the minimum likelihood from ConsumerPlacesFlags.
        return readPlaces(this.getReadableDatabase()
                .query(TABLE_NAME, null,
                ParcelReader.andClause(ParcelReader.equalsClause(SOURCE, "105"),
                ParcelReader.timeWindowClause(ALERT_TS,
                (long) MAX_PLACE_UPDATE_ELAPSED_TIME_MILLIS.get().intValue(), SystemClock.elapsedRealtime()),
                CommonUtils.compare(" >= ", LIKELIHOOD,
                ConsumerPlacesFlags.minPlaceUpdateLikelihood.get().floatValue())), null, null, null, null));
    }

    /**
     * Converts each cursor row into a NearbyPlace, reading columns by position, and closes the
     * cursor on both return paths. Callers must not use the cursor afterwards.
     */
    final List<NearbyPlace> readPlaces(Cursor cursor) {
        cursor.moveToFirst();
        List<NearbyPlace> list = new ArrayList<>(cursor.getCount());

        // An empty result is returned as the presized empty list, after closing the cursor.
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        while (true) {
            if (!cursor.isAfterLast()) {
                Context context = this.context;
                String id = cursor.getString(0);
                long updateElapsedTime = cursor.getLong(1);
                int source = cursor.getInt(2);
                float likelihood = cursor.getFloat(3);
                // Each NearbyPlace decodes its id into a feature id in its constructor, so an id
                // that cannot be parsed throws IllegalArgumentException out of this loop.
                list.add(new NearbyPlace(context, likelihood, source, id, updateElapsedTime));

                cursor.moveToNext();
            } else {
                cursor.close();
                return list;
            }
        }
    }

}
