// Stand-in for the support library's RecyclerView.ItemDecoration: draws under a RecyclerView's items and reserves space around each.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerItemDecoration {
  public void onDraw(Canvas canvas, RecyclerView parent) {
  }

  public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
    outRect.set(0, 0, 0, 0);
  }
}
