// Stand-in for the Butterfly animation library's node holder: ties a node's view to its spec and applies the animated properties.
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a node's view and state. Positions are fractions of the stage, relative to the parent's
 * pivot; a child also takes on its parent's rotation and scale.
 */
public final class NodeHolder {
  public static final Property<NodeHolder, Float> ROTATION =
      new Property<NodeHolder, Float>(Float.class, "rotation") {
        @Override
        public Float get(NodeHolder holder) {
          return holder.rotation;
        }

        @Override
        public void set(NodeHolder holder, Float value) {
          holder.rotation = value;
          holder.refreshPosition();
        }
      };
  public static final Property<NodeHolder, Float> SCALE =
      new Property<NodeHolder, Float>(Float.class, "scale") {
        @Override
        public Float get(NodeHolder holder) {
          return holder.scale;
        }

        @Override
        public void set(NodeHolder holder, Float value) {
          holder.scale = value;
          holder.refreshPosition();
        }
      };
  public static final Property<NodeHolder, Point2> POSITION =
      new Property<NodeHolder, Point2>(Point2.class, "position") {
        @Override
        public Point2 get(NodeHolder holder) {
          return new Point2(holder.positionX, holder.positionY);
        }

        @Override
        public void set(NodeHolder holder, Point2 value) {
          holder.positionX = value.getX();
          holder.positionY = value.getY();
          holder.refreshPosition();
        }
      };
  public static final Property<NodeHolder, Point2> PIVOT =
      new Property<NodeHolder, Point2>(Point2.class, "pivot") {
        @Override
        public Point2 get(NodeHolder holder) {
          return new Point2(holder.pivotX, holder.pivotY);
        }

        @Override
        public void set(NodeHolder holder, Point2 value) {
          holder.setPivotX(value.getX());
          holder.setPivotY(value.getY());
        }
      };

  public final View view;
  public final NodeSpec spec;
  public NodeHolder parent;
  public final List<NodeHolder> children = new ArrayList<>();
  public float widthFraction;
  public float heightFraction;
  public float pivotX;
  public float pivotY;
  /** Stage size in pixels. */
  public int width;
  public int height;
  float positionX;
  float positionY;
  float rotation;
  float scale;
  private float worldX;
  private float worldY;
  private float worldRotation;
  private float worldScale = 1f;

  public NodeHolder(View view, NodeSpec spec) {
    this.view = view;
    this.spec = spec;
    widthFraction = spec.width;
    heightFraction = spec.height;
    pivotX = spec.pivot.getX();
    pivotY = spec.pivot.getY();
    positionX = spec.position.getX();
    positionY = spec.position.getY();
    rotation = spec.rotation;
    scale = spec.scale;
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(spec.style.textColor);
      ((TextView) view).setGravity(android.view.Gravity.CENTER);
    }
  }

  /** Joins the parent set in {@link #parent}: from now on this node moves with it. */
  public final void attach() {
    refreshPosition();
  }

  /** Puts the view's pivot at the node's pivot for the current stage size. */
  public final void refreshSize() {
    view.setPivotX(pivotX * widthFraction * width);
    view.setPivotY(pivotY * heightFraction * height);
  }

  /** Places, turns and scales the view (and the children after it) for the current state. */
  public final void refreshPosition() {
    float x = positionX * width;
    float y = positionY * height;
    float r = rotation;
    float s = scale;
    if (parent != null) {
      double a = Math.toRadians(parent.worldRotation);
      float lx = x * parent.worldScale;
      float ly = y * parent.worldScale;
      x = parent.worldX + (float) (lx * Math.cos(a) - ly * Math.sin(a));
      y = parent.worldY + (float) (lx * Math.sin(a) + ly * Math.cos(a));
      r += parent.worldRotation;
      s *= parent.worldScale;
    }
    worldX = x;
    worldY = y;
    worldRotation = r;
    worldScale = s;
    view.setTranslationX(x);
    view.setTranslationY(y);
    view.setRotation(r);
    view.setScaleX(s);
    view.setScaleY(s);
    for (NodeHolder child : children) {
      child.refreshPosition();
    }
  }

  public final void setPivotX(float pivotX) {
    boolean moved = this.pivotX != pivotX;
    this.pivotX = pivotX;
    refreshSize();
    if (moved) {
      relayout();
    }
  }

  public final void setPivotY(float pivotY) {
    boolean moved = this.pivotY != pivotY;
    this.pivotY = pivotY;
    refreshSize();
    if (moved) {
      relayout();
    }
  }

  /** The stage lays a child out around its pivot, so a moved pivot needs a new layout. */
  private void relayout() {
    ViewParent stage = view.getParent();
    if (stage != null) {
      stage.requestLayout();
    }
  }
}
