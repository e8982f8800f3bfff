// Stand-in for the Butterfly animation library's track: the keyframes of one animated property of a node.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Property codes: 0 rotation, 1 position, 2 pivot, 3 scale. Times are in milliseconds. */
public final class TrackSpec {
  public final int property;
  public final long startDelay;
  public final long duration;
  public final List<KeyframeSpec> keyframes = new ArrayList<>();

  public TrackSpec(int property, long startDelay, long duration) {
    this.property = property;
    this.startDelay = startDelay;
    this.duration = duration;
  }
}
