// Stand-in for the support library's Loader: every loader here loads in the background, so it is the framework's AsyncTaskLoader.
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class Loader<D> extends AsyncTaskLoader<D> {
  /** The application context, read by the subclasses. */
  protected final Context context;

  public Loader(Context context) {
    super(context);
    this.context = getContext();
  }
}
