// Stand-in for the support library's WindowInsetsCompat: the window insets handed to a WindowInsetsListener.
package unnamed;

public abstract class WindowInsetsCompat {
  WindowInsetsCompat() {
  }

  public abstract int getSystemWindowInsetTop();
}
