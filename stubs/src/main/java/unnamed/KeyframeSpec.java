// Stand-in for the Butterfly animation library's keyframe: a value at a fraction of its track, eased by an interpolator.
package unnamed;

import android.animation.TimeInterpolator;

/** One keyframe of a track. valueType is Float.class (rotation, scale) or Point2.class (position, pivot). */
public final class KeyframeSpec {
  public final float fraction;
  public final Object value;
  public final Class<?> valueType;
  /** Eases the way from this keyframe to the next one; null is linear. */
  public final TimeInterpolator interpolator;

  public KeyframeSpec(float fraction, Object value, TimeInterpolator interpolator) {
    this.fraction = fraction;
    this.value = value;
    this.valueType = value.getClass();
    this.interpolator = interpolator;
  }
}
