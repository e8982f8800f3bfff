// Stand-in for Google Play services' DataBufferRef: a view of one row of a DataHolder.
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public abstract class DataBufferRef {
  protected final DataHolder dataHolder;
  protected final int dataRow;
  /** Index of the holder's window that holds the row. */
  protected final int dataColumn;

  protected DataBufferRef(DataHolder dataHolder, int row) {
    this.dataHolder = dataHolder;
    this.dataRow = row;
    this.dataColumn = 0;
  }

  protected boolean hasColumn(String column) {
    return dataHolder.hasColumn(column);
  }

  protected boolean isNull(String column) {
    dataHolder.checkColumnAndRow(column, dataRow);
    return dataHolder.windows[dataColumn].isNull(dataRow, dataHolder.columnIndices.getInt(column));
  }

  protected String getString(String column) {
    dataHolder.checkColumnAndRow(column, dataRow);
    return dataHolder.windows[dataColumn].getString(dataRow, dataHolder.columnIndices.getInt(column));
  }
}
