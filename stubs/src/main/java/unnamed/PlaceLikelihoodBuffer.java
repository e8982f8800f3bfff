// Stand-in for the Play Services Places likelihood buffer: the rows of a DataHolder read as place likelihoods.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The place likelihoods of one Places broadcast; source 102 enter, 103 exit, 104 dwell, 105 at place. */
public final class PlaceLikelihoodBuffer implements Iterable<PlaceLikelihoodSource> {
  private final DataHolder dataHolder;
  private final Context context;
  public final int source;

  public PlaceLikelihoodBuffer(DataHolder dataHolder, int source, Context context) {
    this.dataHolder = dataHolder;
    this.source = source;
    this.context = context;
  }

  public int getCount() {
    return dataHolder == null ? 0 : dataHolder.getCount();
  }

  @Override
  public Iterator<PlaceLikelihoodSource> iterator() {
    return new Iterator<PlaceLikelihoodSource>() {
      private int row;

      @Override
      public boolean hasNext() {
        return row < getCount();
      }

      @Override
      public PlaceLikelihoodSource next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        return new PlaceLikelihoodRef(dataHolder, row++, context);
      }
    };
  }
}
