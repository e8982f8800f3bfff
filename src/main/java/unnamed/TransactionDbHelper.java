/*
 * Caches receipts in a local SQLite table keyed by transaction id, with each receipt stored as
 * serialized text. saveTransactions replaces the whole table with the given list, and
 * loadTransactions reads every row back without sorting, so the two together mirror one in-memory
 * list.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TransactionDbHelper extends SQLiteOpenHelper {
    private static final String[] COLUMNS = {"transactionId", "receipt"};

    public TransactionDbHelper(Context context) {
        // Version 2; any change to this number, in either direction, drops the stored receipts
        // through onUpgrade or onDowngrade.
        super(context, "com.google.android.apps.instore.consumer.managers.ReceiptManager", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transactions(transactionId TEXT PRIMARY KEY, receipt TEXT" + ")");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE transactions");
        onCreate(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE transactions");
        onCreate(db);
    }

    public final void saveTransactions(List<Receipt> transactions) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // Deleting and inserting inside one database transaction means a failure midway leaves
            // the previous rows intact.
            writableDatabase.execSQL("DELETE FROM transactions");
            for (Receipt transaction : transactions) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("transactionId", transaction.header.transactionId);
                contentValues.put("receipt", ParcelReader.serialize(transaction));
                // A repeated transactionId breaks the primary key; insert then returns -1 and
                // skips that row rather than aborting the save.
                writableDatabase.insert("transactions", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    public final List<Receipt> loadTransactions() {
        List<Receipt> transactions;
        Cursor query = getReadableDatabase().query("transactions", COLUMNS, null, null, null, null, null);
        if (query == null) {
            transactions = Collections.emptyList();
        } else {
            try {
                transactions = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    transactions.add(readTransaction(query));
                }
            } finally {
                query.close();
            }
        }
        return transactions;
    }

    private static Receipt readTransaction(Cursor cursor) {
        try {
            // Column 1 is receipt, following the COLUMNS order; data that fails to deserialize
            // aborts the whole load with an unchecked exception.
            return ParcelReader.deserialize(cursor.getString(1), Receipt.class);
        } catch (DeserializationException e) {
            throw new RuntimeException();
        }
    }
}
