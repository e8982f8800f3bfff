package unnamed;

import android.content.Context;

/**
 * Loader that reads the Butterfly animation model from the given path.
 */
public final class ButterflyImageLoader extends BitmapLoader {
  /** Path to Butterfly image asset. */
  private final String butterflyImagePath;

  /**
   * Constructor.
   *
   * @param context Application context
   * @param butterflyImagePath Path to Butterfly image asset
   */
  public ButterflyImageLoader(Context context, String butterflyImagePath) {
    super(context);
    this.butterflyImagePath = butterflyImagePath;

  }

  /**
   * Loads the Butterfly model off of the main thread.
   *
   * @return Butterfly model
   */
  @Override
  public final Object loadInBackground() {
    // Runs on the loader's background thread; the result goes to
    // ButterflyLoaderCallbacks.onLoadFinished.
    ButterflyReader reader = new ButterflyReader(context);
    return reader.load(butterflyImagePath, null);
  }

  /** Starts loading as soon as the loader is started. */
  @Override
  protected final void onStartLoading() {

    // Forces a load on every start; no earlier result is kept and delivered instead.
    forceLoad();
  }
}
