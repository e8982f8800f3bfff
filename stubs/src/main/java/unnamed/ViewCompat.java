// Stand-in for the support library's ViewCompat: static view helpers, done by the framework View.
package unnamed;

import android.view.View;

/**
 * Most helpers call the framework View with no API-level check, unlike the support library, which
 * below API 17 returns LTR layout direction and sets plain padding.
 */
public final class ViewCompat {
  private ViewCompat() {
  }

  public static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
    ViewCompatHelper.setInsetsListener(view, listener);
  }

  public static int getMinimumWidth(View view) {
    return view.getMinimumWidth();
  }

  public static int getMinimumHeight(View view) {
    return view.getMinimumHeight();
  }

  /** Invalidates the view on the next animation frame. */
  public static void postInvalidate(View view) {
    view.postInvalidateOnAnimation();
  }

  public static void postOnAnimation(View view, Runnable action) {
    view.postOnAnimation(action);
  }

  public static int getLayoutDirection(View view) {
    return view.getLayoutDirection();
  }

  public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
    view.setPaddingRelative(start, top, end, bottom);
  }

  public static void offsetTopAndBottom(View view, int offset) {
    view.offsetTopAndBottom(offset);
  }

  public static void offsetLeftAndRight(View view, int offset) {
    view.offsetLeftAndRight(offset);
  }

  public static float getElevation(View view) {
    return ViewCompatHelper.getElevation(view);
  }

  public static void setElevation(View view, float elevation) {
    ViewCompatHelper.setElevation(view, elevation);
  }
}
