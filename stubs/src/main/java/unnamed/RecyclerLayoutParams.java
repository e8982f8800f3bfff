// Stand-in for the support library's RecyclerView.LayoutParams: margin layout params of an item view, with its holder and decoration insets.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
  public RecyclerHolder holder;
  /** Space the item decorations reserve around the item. */
  public final Rect insets = new Rect();

  public RecyclerLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerLayoutParams(int width, int height) {
    super(width, height);
  }

  public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
    if (source instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
      setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
    }
  }
}
