// Stand-in for the Butterfly animation library's node: one element of the stage (group, shape, image or text) with its tracks.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A node of a ButterflyModel. Sizes and positions are fractions of the stage. */
public final class NodeSpec {
  /** How a node is painted. textSize is a fraction of the stage width; colors are ARGB. */
  public static final class Style {
    public int color;
    public int textColor = 0xff000000;
    public float textSize = 0.05f;
  }

  public final String id;
  public final String parentId;
  /** 1 is a shape (an oval in the style's color); other types are groups. */
  public final int type;
  public CharSequence text;
  /** Image file name in the model's asset folder. */
  public String image;
  public float width;
  public float height;
  public Point2 position = new Point2(0f, 0f);
  public Point2 pivot = new Point2(0.5f, 0.5f);
  public float rotation;
  public float scale = 1f;
  public final Style style = new Style();
  public final List<TrackSpec> tracks = new ArrayList<>();

  public NodeSpec(String id, String parentId, int type) {
    this.id = id;
    this.parentId = parentId;
    this.type = type;
  }
}
