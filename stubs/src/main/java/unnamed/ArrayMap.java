// Stand-in for the support library's ArrayMap: a map whose entries can also be read by index.
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
  public ArrayMap() {
  }

  public ArrayMap(int capacity) {
    super(Math.max(capacity, 0));
  }

  /** The key at the index, in insertion order. */
  public K keyAt(int index) {
    Iterator<K> keys = keySet().iterator();
    for (int i = 0; i < index; i++) {
      keys.next();
    }
    return keys.next();
  }

  /** The value at the index, in insertion order. */
  public V valueAt(int index) {
    Iterator<V> values = values().iterator();
    for (int i = 0; i < index; i++) {
      values.next();
    }
    return values.next();
  }
}
