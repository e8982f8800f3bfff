package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;

/**
 * A listener for global layout events that refreshes the photo once the photo view has been
 * laid out.
 */
public final class PortraitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private PortraitFragment owner;

  public PortraitLayoutListener(PortraitFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Removes itself first so later layout passes don't refresh again; only the first pass, after
   * the photo view is laid out, is needed.
   */
  @Override
  public final void onGlobalLayout() {
    // Only the first layout is needed.
    owner.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    // Refresh the displayed photo.
    owner.refreshPhoto();
  }
}
