// Stand-in for the Butterfly animation library's keyframe utilities.
package unnamed;

import android.animation.Keyframe;

/** Keyframe helpers. */
public final class KeyframeHelper {
  private KeyframeHelper() {}

  /**
   * Stretches the fractions so the first keyframe sits at 0 and the last at 1, keeping their
   * proportions; a lone keyframe is the end value (fraction 1).
   */
  public static void normalize(Keyframe[] frames) {
    if (frames.length == 0) {
      return;
    }
    float first = frames[0].getFraction();
    float span = frames[frames.length - 1].getFraction() - first;
    for (Keyframe frame : frames) {
      frame.setFraction(frames.length == 1 || span <= 0 ? 1f : (frame.getFraction() - first) / span);
    }
  }
}
