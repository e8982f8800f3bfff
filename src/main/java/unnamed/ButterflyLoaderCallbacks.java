package unnamed;

import java.io.File;

/**
 * Loader callbacks for the Butterfly animation of the plain home screen.
 */
final class ButterflyLoaderCallbacks implements LoaderCallbacks {
  /** Parent fragment. */
  private PlainHomeFragment fragment;

  /**
   * Constructor.
   *
   * @param fragment Parent fragment
   */
  ButterflyLoaderCallbacks(PlainHomeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Invoked when information finishes loading.
   *
   * @param loader Butterfly image loader
   * @param data Butterfly data
   */
  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    ButterflyModel result = (ButterflyModel) data;
    // Reuses an image source that onStart may already have created. Otherwise it is built from the
    // parent directory of butterflyImage.
    if (fragment.butterflyImageSource == null) {
      fragment.butterflyImageSource = new ButterflyAssetCache(new File(fragment.getArguments()
          .getString("butterflyImage")).getParent());
    }
    fragment.butterflyResource = result;
    // Unlike onStart, this binds without checking butterflyView, which onCreateView assigns before
    // starting the loader.
    fragment.butterflyView.bind(result, fragment.butterflyImageSource);
    // Reapplies the last scroll progress so the new binding shows the current frame.
    fragment.onScroll(fragment.animationProgress);
  }

  /**
   * Create and return a new Butterfly Image loader using arguments from the fragment.
   *
   * @param id ID of the loader (currently unused)
   */
  @Override
  public final Loader onCreateLoader(int id) {
    // The id is ignored; each loader reads the fragment's butterflyImage argument.
    return new ButterflyImageLoader(fragment.getContext(), fragment.getArguments()
        .getString("butterflyImage"));
  }
}
