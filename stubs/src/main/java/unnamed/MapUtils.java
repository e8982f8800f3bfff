// Stand-in for the support library's map collection helper: keeps only the keys a collection names.
package unnamed;

import java.util.Collection;
import java.util.Map;

public final class MapUtils {
  private MapUtils() {}

  /** Removes every entry whose key is not in keys; returns whether the map changed. */
  public static <K, V> boolean retainKeys(Map<K, V> map, Collection<?> keys) {
    return map.keySet().retainAll(keys);
  }
}
