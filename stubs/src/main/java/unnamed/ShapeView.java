// Stand-in for the Butterfly animation library's shape view: draws a shape node as an oval in its style color.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A shape node (type 1). */
public final class ShapeView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ShapeView(Context context) {
    super(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    NodeHolder holder = (NodeHolder) getTag(ParcelReader.nodeHolderTag);
    if (holder == null) {
      return;
    }
    paint.setColor(holder.spec.style.color);
    canvas.drawOval(0, 0, getWidth(), getHeight(), paint);
  }
}
