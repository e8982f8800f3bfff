// Stand-in for the Butterfly animation library's model: a parsed stage (size and nodes) that ButterflyView draws and animates.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A stage of size {@link #size} pixels holding {@link #nodes} in drawing order. */
public final class ButterflyModel {
  public final IntPoint size;
  public final List<NodeSpec> nodes = new ArrayList<>();
  private final long duration;

  /** A duration of 0 or less means the end of the longest track. */
  public ButterflyModel(IntPoint size, long duration) {
    this.size = size;
    this.duration = duration;
  }

  /** Total play time in milliseconds. */
  public final long getDuration() {
    if (duration > 0) {
      return duration;
    }
    long end = 0;
    for (NodeSpec node : nodes) {
      for (TrackSpec track : node.tracks) {
        end = Math.max(end, track.startDelay + track.duration);
      }
    }
    return end;
  }
}
