// Stand-in for the Butterfly animation library's plain node view: a group node, filled with its style color when it has one.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.libraries.material.butterfly.ButterflyView;

/** Draws a node that is neither text, image nor shape. */
public final class NodeView extends View {
  private final ButterflyView stage;

  public NodeView(ButterflyView stage, Context context) {
    super(context);
    this.stage = stage;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    NodeHolder holder = (NodeHolder) getTag(ParcelReader.nodeHolderTag);
    if (holder != null && stage.model != null && (holder.spec.style.color >>> 24) != 0) {
      canvas.drawColor(holder.spec.style.color);
    }
  }
}
