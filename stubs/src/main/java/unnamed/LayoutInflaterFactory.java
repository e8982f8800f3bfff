// Stand-in for the support library's LayoutInflaterFactory: creates the view for a tag while a layout is inflated, or returns null.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface LayoutInflaterFactory {
  View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
