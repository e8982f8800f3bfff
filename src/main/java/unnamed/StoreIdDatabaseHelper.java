/*
 * Stores store keys and optional feature ids per account, each with a caller-supplied time. It
 * then answers whether given stores or features already have a row inside a time window. Keys are
 * "merchantId storeId" strings built by toKey. saveStoreIds first deletes rows selected by a time
 * clause on the expiry window, then inserts or replaces one row per store inside a transaction.
 * The query methods build their WHERE clauses through ParcelReader helpers from
 * checkinExpiryMillis, or from a caller's window, and the caller's current time.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class StoreIdDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Expiry window read on each call; 10 minutes unless the flag overrides it.
     */
    public static final ConfigFlag<Long> checkinExpiryMillis;
    private static StoreIdDatabaseHelper instance;

    static {
        checkinExpiryMillis = ConfigFlag.of("instore.consumer.store_checkin_expiry_millis", Long.valueOf(TimeUnit.MINUTES.toMillis(10)));
    }

    public static StoreIdDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StoreIdDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private StoreIdDatabaseHelper(Context context) {
        // Version 2; opening with a higher version reaches onUpgrade, which drops the table and
        // all its rows.
        super(context, "MerchantStoreIdStore", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // merchantStoreId is the primary key, so each store key has a single row across all
        // accounts; feature_id may be null.
        db.execSQL("CREATE TABLE MerchantStoreIdStore(merchantStoreId TEXT PRIMARY KEY, time UNSIGNED BIG INT NOT NULL, account TEXT NOT NULL, feature_id TEXT );");
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MerchantStoreIdStore");
        onCreate(db);
    }

    public final boolean saveStoreIds(Map<StoreKey, ConsumerProtos.StoreInfo> storeIdMap, String accountName, long time) {
        if (storeIdMap.isEmpty()) {
            return false;
        }
        // The time-clause delete runs before and outside the transaction, so it stands even if an
        // insert later fails.
        getWritableDatabase().delete("MerchantStoreIdStore", ParcelReader.timeBeforeClause("time", ((Long) checkinExpiryMillis.get()).longValue(), time), null);
        getWritableDatabase().beginTransactionNonExclusive();
        try {
            for (StoreKey storeId : storeIdMap.keySet()) {
                ContentValues values = new ContentValues();
                values.put("account", accountName);
                values.put("time", Long.valueOf(time));
                values.put("merchantStoreId", toKey(storeId));
                String featureId = ((ConsumerProtos.StoreInfo) storeIdMap.get(storeId)).featureId;
                // An empty feature id is left out, so that row's column stays null.
                if (!TextUtils.isEmpty(featureId)) {
                    values.put("feature_id", featureId);
                }
                // Conflict mode 5 replaces an existing row with the same key, taking the new
                // account and time; a replaced row loses its old feature_id when the new one is
                // empty.
                getWritableDatabase().insertWithOnConflict("MerchantStoreIdStore", null, values, 5);
            }
            getWritableDatabase().setTransactionSuccessful();
            return true;
        } finally {
            // endTransaction in finally commits only after setTransactionSuccessful; an exception
            // inside the loop rolls back every insert.
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Mutates the caller's set: each feature found in a row for the account within the expiry
     * window of now is removed, leaving only the unseen ones. An empty set or a null account
     * leaves the set unchanged.
     */
    public final void removeStoredFeatureIds(Set<String> features, String account, long now) {
        if (features.size() != 0 && account != null) {
            Cursor c = getReadableDatabase().query(true, "MerchantStoreIdStore", new String[]{"feature_id"}, ParcelReader.andClause(ParcelReader.timeWindowClause("time", ((Long) checkinExpiryMillis.get()).longValue(), now), ParcelReader.equalsClause("account", account), ParcelReader.inClause("feature_id", (String[]) features.toArray(new String[features.size()]))), null, null, null, null, null);
            while (c.moveToNext()) {
                features.remove(c.getString(c.getColumnIndex("feature_id")));
            }
            c.close();
        }
    }

    /**
     * True when at least one given store has no row for the account within the expiry window of
     * now. Example: keys "1 2" and "1 3" with only "1 2" stored leave "1 3" missing, so true; an
     * empty set gives false.
     */
    public final boolean hasUnstoredStoreIds(Set<StoreKey> storeIds, String account, long now) {
        if (storeIds.size() == 0) {
            return false;
        }
        Set<String> missing = new HashSet<>(storeIds.size());
        for (StoreKey storeId : storeIds) {
            missing.add(toKey(storeId));
        }
        Cursor c = getReadableDatabase().query(true, "MerchantStoreIdStore", new String[]{"merchantStoreId"}, ParcelReader.andClause(ParcelReader.timeWindowClause("time", ((Long) checkinExpiryMillis.get()).longValue(), now), ParcelReader.equalsClause("account", account), ParcelReader.inClause("merchantStoreId", (String[]) missing.toArray(new String[missing.size()]))), null, null, null, null, null);
        while (c.moveToNext()) {
            missing.remove(c.getString(c.getColumnIndex("merchantStoreId")));
        }
        c.close();
        if (!missing.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True when the account has a row within window ms of time, i.e. checked in at a store then. A
     * null account gives false. LIMIT 1 is used because only existence matters.
     */
    public final boolean isNotStored(String account, long time, long window) {
        if (account == null) {
            return false;
        }
        Cursor c = getReadableDatabase().query("MerchantStoreIdStore", new String[]{"merchantStoreId"}, ParcelReader.andClause(ParcelReader.timeWindowClause("time", window, time), ParcelReader.equalsClause("account", account)), null, null, null, null, "1");
        boolean repeat = ParcelReader.isEmpty(c);
        c.close();
        if (!repeat) {
            return true;
        }
        return false;
    }

    /**
     * Builds the stored key as merchant id, a space, then store id: merchantId 12 and storeId 34
     * give "12 34", with capacity sized to that length.
     */
    private static String toKey(StoreKey storeId) {
        String merchantId = String.valueOf(storeId.merchantId);
        String storeNumber = String.valueOf(storeId.storeId);
        return new StringBuilder(((merchantId.length() + 1) + storeNumber.length())).append(merchantId).append(" ").append(storeNumber).toString();
    }

    /**
     * Same "a b" format as toKey for callers holding string ids, so the result can match
     * merchantStoreId values; a null part is appended as "null".
     */
    public static String joinKey(String merchantId, String storedId) {
        return new StringBuilder(((String.valueOf(merchantId).length() + 1) + String.valueOf(storedId).length())).append(merchantId).append(" ").append(storedId).toString();
    }
}
