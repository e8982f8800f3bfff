package unnamed;

import android.database.DatabaseUtils;

/** SQL selection pieces that ParcelReader's selection helpers don't cover. */
public final class CommonUtils {
  private CommonUtils() {}

  /** Rows whose column differs from value, which is quoted as an SQL literal. */
  public static String notEqualTo(String column, String value) {
    return value == null ? column + " IS NOT NULL"
        : column + " != " + DatabaseUtils.sqlEscapeString(value);
  }

  /** The column compared with a number, e.g. compare(" >= ", "likelihood", 0.5f). */
  public static String compare(String operator, String column, float value) {
    return column + operator + Float.toString(value);
  }
}
