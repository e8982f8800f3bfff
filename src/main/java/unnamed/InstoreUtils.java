package unnamed;

/** ORDER BY and LIMIT clauses for SQLiteDatabase queries. */
public final class InstoreUtils {
  private InstoreUtils() {}

  public static String orderBy(String column, boolean ascending) {
    return column + (ascending ? " ASC" : " DESC");
  }

  public static String limit(long count) {
    return Long.toString(count);
  }
}
