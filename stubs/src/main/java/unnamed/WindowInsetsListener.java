// Stand-in for the support library's OnApplyWindowInsetsListener: gets a view's window insets and returns the insets to apply.
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
  WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
