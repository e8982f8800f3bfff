// Stand-in for Google Play services' People owner buffer: the owners of one load, read in order.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountBuffer<T> implements Iterable<T> {
  private final List<T> items;

  public AccountBuffer(List<T> items) {
    this.items = new ArrayList<>(items);
  }

  public int getCount() {
    return items.size();
  }

  @Override
  public Iterator<T> iterator() {
    return items.iterator();
  }
}
