// Stand-in for the support library's AsyncTaskLoader: loadInBackground runs off the main thread.
package unnamed;

import android.content.Context;

public abstract class BitmapLoader<D> extends Loader<D> {
  public BitmapLoader(Context context) {
    super(context);
  }
}
