package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public final class NotificationStore extends SQLiteOpenHelper
{
  private static NotificationStore instance;
  private static final Map<Integer, String> columnNames;

  static
  {
    Map<Integer, String> map = new ArrayMap<>();
    map.put(1, "chargedTime");
    map.put(4, "declincedTime");
    map.put(3, "confirmchargeTIme");
    map.put(7, "canceledTime");
    map.put(2, "refundedTime");
    columnNames = map;
  }

  public static NotificationStore getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new NotificationStore(context.getApplicationContext());
    }
    return instance;
  }

  private NotificationStore(Context context)
  {
    super(context, "NotificationStore", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    database.execSQL("CREATE TABLE NotificationStore(requestId TEXT PRIMARY KEY, chargedTime UNSIGNED BIG INT, declincedTime UNSIGNED BIG INT, confirmchargeTIme UNSIGNED BIG INT, canceledTime UNSIGNED BIG INT, refundedTime UNSIGNED BIG INT );");

    setWriteAheadLoggingEnabled(true);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("DROP TABLE IF EXISTS NotificationStore");

    onCreate(database);
  }

  public final boolean saveTimestamp(String requestId, int type, long timestamp)
  {
    getWritableDatabase().beginTransactionNonExclusive();
    try
    {
      ContentValues values = new ContentValues();
      values.put("requestId", requestId);
      values.put(columnNames.get(Integer.valueOf(type)), Long.valueOf(timestamp));

      String whereClause = "requestId = ?";
      if (getWritableDatabase().update("NotificationStore", values, whereClause, new String[] { requestId }) == 0)
      {
        getWritableDatabase().insertWithOnConflict("NotificationStore", null, values, 5);
      }

      getWritableDatabase().setTransactionSuccessful();
    }
    finally
    {
      getWritableDatabase().endTransaction();
    }

    return true;
  }

  public final boolean hasTimestamp(String requestId, int type)
  {
    boolean found = false;
    Cursor cursor = queryByRequestId(requestId);
    if (cursor != null)
    {
      cursor.moveToFirst();

      Long timeStamp = (Long)readTimestamps(cursor).get(Integer.valueOf(type));

      found = timeStamp.longValue() != 0L;

      cursor.close();
    }
    return found;
  }

  final Cursor queryByRequestId(String requestId)
  {
    Cursor cursor = null;
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

    String whereClause = "requestId = ?";

    cursor = sqLiteDatabase.query("NotificationStore", null, whereClause, new String[] { requestId }, null, null, null);

    if (ParcelReader.isEmpty(cursor))
    {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return cursor;
  }

  static Map<Integer, Long> readTimestamps(Cursor cursor)
  {
    Map<Integer,Long> timestamps = new ArrayMap<>();
    timestamps.put(1,cursor.getLong(cursor.getColumnIndex("chargedTime")));
    timestamps.put(4,cursor.getLong(cursor.getColumnIndex("declincedTime")));
    timestamps.put(3,cursor.getLong(cursor.getColumnIndex("confirmchargeTIme")));
    timestamps.put(7, cursor.getLong(cursor.getColumnIndex("canceledTime")));
    timestamps.put(2, cursor.getLong(cursor.getColumnIndex("refundedTime")));
    return timestamps;
  }
}
