// Stand-in for the support library's LruCache: the framework's LruCache under the support name.
package unnamed;

import android.util.LruCache;

public class BoundedCache<K, V> extends LruCache<K, V> {
  public BoundedCache(int maxSize) {
    super(maxSize);
  }
}
