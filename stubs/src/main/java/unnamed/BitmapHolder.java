// Stand-in for the support library's Pair: the framework's Pair under the support name.
package unnamed;

import android.util.Pair;

public class BitmapHolder<F, S> extends Pair<F, S> {
  public BitmapHolder(F first, S second) {
    super(first, second);
  }

  public static <A, B> BitmapHolder<A, B> create(A first, B second) {
    return new BitmapHolder<>(first, second);
  }
}
