// Stand-in for the support library's LoaderManager.LoaderCallbacks: the framework's callbacks with the support signatures.
package unnamed;

import android.app.LoaderManager;
import android.os.Bundle;

public interface LoaderCallbacks<D> extends LoaderManager.LoaderCallbacks<D> {
  Loader<D> onCreateLoader(int id);

  void onLoadFinished(Loader<D> loader, D data);

  @Override
  default android.content.Loader<D> onCreateLoader(int id, Bundle args) {
    return onCreateLoader(id);
  }

  @Override
  default void onLoadFinished(android.content.Loader<D> loader, D data) {
    onLoadFinished((Loader<D>) loader, data);
  }

  @Override
  default void onLoaderReset(android.content.Loader<D> loader) {
  }
}
