// Stand-in for the support library's WindowInsetsCompatApi21: a WindowInsetsCompat over the framework WindowInsets.
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsCompatImpl extends WindowInsetsCompat {
  final WindowInsets insets;

  WindowInsetsCompatImpl(WindowInsets insets) {
    this.insets = insets;
  }

  @Override
  public int getSystemWindowInsetTop() {
    return insets.getSystemWindowInsetTop();
  }
}
