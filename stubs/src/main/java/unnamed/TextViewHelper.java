// Stand-in for the support library's TextViewCompat: reads a TextView's line limit from the framework.
package unnamed;

import android.widget.TextView;

public final class TextViewHelper {
  private TextViewHelper() {
  }

  public static int getMaxLines(TextView textView) {
    return textView.getMaxLines();
  }
}
