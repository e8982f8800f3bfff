/*
 * Keeps a view at its recorded layout position plus a vertical offset, moving it with offset calls
 * rather than a new layout. Callers record layoutLeft and layoutTop before offsets are applied.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class ViewOffsetHelper {
  public int layoutLeft;
  public int layoutTop;
  private int topOffset;
  public final View view;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public final void applyOffsets() {
    // Moves by desired minus current top. Example: layoutTop 100, current top 110, offset 30 moves
    // by 20, to 130. Horizontally the view always returns to layoutLeft.
    ViewCompat.offsetTopAndBottom(this.view, this.topOffset - (this.view.getTop() - this.layoutTop));
    ViewCompat.offsetLeftAndRight(this.view, 0 - (this.view.getLeft() - this.layoutLeft));
    ViewParent parent = this.view.getParent();
    if (parent instanceof View) {
      View parentView = (View) parent;
      float elevation = ViewCompat.getElevation(parentView);
      ViewCompat.setElevation(parentView, 1.0f + elevation);
      ViewCompat.setElevation(parentView, elevation);
    }
  }

  public final boolean setTopOffset(int offset) {
    // Applies only a changed offset, and reports whether the view was moved.
    if (this.topOffset != offset) {
      this.topOffset = offset;
      applyOffsets();
      return true;
    }
    return false;
  }
}
