// Stand-in for Google Play services' DataHolder: rows of named columns kept in a CursorWindow, with a status code and extras.
package com.google.android.gms.common.data;

import android.content.ContentValues;
import android.database.CursorWindow;
import android.os.Bundle;

import java.util.List;

import unnamed.DataHolderBuilder;

public final class DataHolder {
  /** Column name to index in the windows. */
  public final Bundle columnIndices = new Bundle();
  /** The rows; this holder keeps them all in the first window. */
  public final CursorWindow[] windows;
  public final String[] columns;
  public final int statusCode;
  public final Bundle metadata;
  private final int rowCount;
  private boolean closed;

  public static DataHolderBuilder builder(String[] columns) {
    return new DataHolderBuilder(columns);
  }

  /** {@code maxRows} below 0 keeps every row of the builder. */
  public DataHolder(DataHolderBuilder builder, int statusCode, Bundle metadata, int maxRows) {
    this.columns = builder.columns;
    this.statusCode = statusCode;
    this.metadata = metadata;
    for (int i = 0; i < columns.length; i++) {
      columnIndices.putInt(columns[i], i);
    }
    List<ContentValues> rows = builder.rows;
    int count = maxRows < 0 ? rows.size() : Math.min(maxRows, rows.size());
    // Unlike Play services, which starts a further window once one is full, this stub writes every
    // row into this single window.
    CursorWindow window = new CursorWindow("DataHolder");
    window.setNumColumns(columns.length);
    for (int r = 0; r < count; r++) {
      window.allocRow();
      ContentValues values = rows.get(r);
      for (int c = 0; c < columns.length; c++) {
        put(window, values.get(columns[c]), r, c);
      }
    }
    this.windows = new CursorWindow[] {window};
    this.rowCount = count;
  }

  private static void put(CursorWindow window, Object value, int row, int column) {
    if (value == null) {
      window.putNull(row, column);
    } else if (value instanceof byte[]) {
      window.putBlob((byte[]) value, row, column);
    } else if (value instanceof Float || value instanceof Double) {
      window.putDouble(((Number) value).doubleValue(), row, column);
    } else if (value instanceof Boolean) {
      window.putLong(((Boolean) value) ? 1 : 0, row, column);
    } else if (value instanceof Number) {
      window.putLong(((Number) value).longValue(), row, column);
    } else {
      // Any other type is stored here as its toString(); Play services instead throws
      // IllegalArgumentException for an unsupported value type.
      window.putString(value.toString(), row, column);
    }
  }

  public int getCount() {
    return rowCount;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean hasColumn(String column) {
    return columnIndices.containsKey(column);
  }

  /** Fails for an unknown column, a row out of range or a closed holder. */
  public void checkColumnAndRow(String column, int row) {
    if (!hasColumn(column)) {
      throw new IllegalArgumentException("No such column: " + column);
    }
    if (closed) {
      throw new IllegalArgumentException("Buffer is closed.");
    }
    if (row < 0 || row >= rowCount) {
      throw new CursorIndexOutOfBoundsException(row, rowCount);
    }
  }

  public boolean isClosed() {
    return closed;
  }

  public void close() {
    if (!closed) {
      closed = true;
      for (CursorWindow window : windows) {
        window.close();
      }
    }
  }

  private static final class CursorIndexOutOfBoundsException extends android.database.CursorIndexOutOfBoundsException {
    CursorIndexOutOfBoundsException(int index, int size) {
      super(index, size);
    }
  }
}
