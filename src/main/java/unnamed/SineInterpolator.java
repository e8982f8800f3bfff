package unnamed;

import android.animation.TimeInterpolator;

/**
 * Maps progress x to sin(πx): 0 at the start, peaking at 1 when x is 0.5, and back to 0 at the
 * end.
 */
public final class SineInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float input) {
        return (float) Math.sin(3.141592653589793d * ((double) input));
    }
}
