/*
 * Records which beacon ids an account checked in at, one SQLite row per beacon with its elapsed
 * check-in time, and reports which candidate ids are unseen. recordBeacons prunes by time and then
 * upserts in one transaction. findNewBeacons queries the same configurable window, so a beacon
 * counts as seen only for that period.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class BeaconStoreHelper extends SQLiteOpenHelper {
    /**
     * Window length in milliseconds, four minutes unless the flag overrides it.
     */
    private static ConfigFlag<Long> checkInTimePeriod = ConfigFlag.of("instore.consumer.check_in.beacon_store.check_in_time_period", Long.valueOf(TimeUnit.MINUTES.toMillis(4)));
    static BeaconStoreHelper instance;

    BeaconStoreHelper(Context context) {
        super(context, "BeaconStore", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BeaconStore(beacon TEXT PRIMARY KEY, time UNSIGNED BIG INT NOT NULL, account TEXT NOT NULL );");
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every recorded check-in.
        db.execSQL("DROP TABLE IF EXISTS BeaconStore");
        onCreate(db);
    }

    public final boolean recordBeacons(Collection<String> beaconIds, String accountName, long checkInTimeElapsed) {
        if (beaconIds.isEmpty()) {
            return false;
        }
        // Rows that the time clause selects relative to this check-in are pruned first, outside
        // the insert transaction.
        getWritableDatabase().delete("BeaconStore", ParcelReader.timeBeforeClause("time", ((Long) checkInTimePeriod.get()).longValue(), checkInTimeElapsed), null);
        getWritableDatabase().beginTransactionNonExclusive();
        try {
            for (String beaconId : beaconIds) {
                ContentValues values = new ContentValues();
                values.put("account", accountName);
                values.put("time", Long.valueOf(checkInTimeElapsed));
                values.put("beacon", beaconId);
                // Mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a beacon that is already stored
                // takes the new time and account.
                getWritableDatabase().insertWithOnConflict("BeaconStore", null, values, 5);
            }
            getWritableDatabase().setTransactionSuccessful();
            return true;
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful ran, so a failed insert
            // keeps none of this batch.
            getWritableDatabase().endTransaction();
        }
    }

    public final List<String> findNewBeacons(Collection<String> beaconIds, String accountName, long checkInTimeElapsed) {
        Cursor oldBeaconsCursor = getReadableDatabase().query(true, "BeaconStore", new String[]{"beacon"}, ParcelReader.andClause(ParcelReader.timeWindowClause("time", ((Long) checkInTimePeriod.get()).longValue(), checkInTimeElapsed), ParcelReader.equalsClause("account", accountName), ParcelReader.inClause("beacon", (String[]) beaconIds.toArray(new String[beaconIds.size()]))), null, null, null, null, null);
        // No match means every candidate is new; this return keeps the input order and any
        // duplicates.
        if (ParcelReader.isEmpty(oldBeaconsCursor)) {
            oldBeaconsCursor.close();
            return new ArrayList(beaconIds);
        }
        // Example: candidates {a, b, c} with only a stored for this account in the window yield
        // [b, c], in HashSet order.
        Set<String> newBeacons = new HashSet(beaconIds);
        while (oldBeaconsCursor.moveToNext()) {
            newBeacons.remove(oldBeaconsCursor.getString(oldBeaconsCursor.getColumnIndex("beacon")));
        }
        oldBeaconsCursor.close();
        return new ArrayList(newBeacons);
    }
}
