// Stand-in for the support library's insets listener bridge: a framework View.OnApplyWindowInsetsListener that calls a WindowInsetsListener.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
  private final WindowInsetsListener listener;

  WindowInsetsListenerWrapper(WindowInsetsListener listener) {
    this.listener = listener;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    WindowInsetsCompat result = listener.onApplyWindowInsets(view, new WindowInsetsCompatImpl(insets));
    return result instanceof WindowInsetsCompatImpl ? ((WindowInsetsCompatImpl) result).insets : insets;
  }
}
