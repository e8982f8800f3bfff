// Stand-in for Google Play services' DataHolder.Builder: collects rows of column values for a DataHolder.
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public final class DataHolderBuilder {
  public final String[] columns;
  public final List<ContentValues> rows = new ArrayList<>();

  public DataHolderBuilder(String[] columns) {
    this.columns = columns;
  }

  public DataHolderBuilder addRow(ContentValues values) {
    rows.add(values);
    return this;
  }
}
