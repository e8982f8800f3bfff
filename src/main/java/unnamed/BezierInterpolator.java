/*
 * Time interpolator shaped by a cubic Bézier curve pinned at (0,0) and (1,1). For an input
 * progress it searches for the curve parameter t whose x equals that progress, then returns the
 * curve's y at that t. The constructor's four arguments are the two inner control points.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class BezierInterpolator extends BezierCurve implements TimeInterpolator {

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this.cy = 0.0F;
        this.cx = 0.0F;
        this.px1 = x1;
        this.py1 = y1;
        this.px2 = x2;
        this.py2 = y2;
        this.py3 = 1.0F;
        this.px3 = 1.0F;
    }

    @Override
    public final float getInterpolation(float progress) {
        // With cx=0 and px3=1 this starts t at the progress itself; input at or beyond either end
        // is clamped, so progress 1.5 gives t=1 and a result of exactly 1.
        float t = (progress - this.cx) / (this.px3 - this.cx);
        solve:
        {
            if (t <= 0.0F) {
                t = 0.0F;
            } else if (t >= 1.0F) {
                t = 1.0F;
            } else {
                // Find t with x(t) == progress: Newton's method first, bisection as fallback
                float min = 0.0F;
                float max = 1.0F;
                float aTOfX = 0.0F;

                // At most eight Newton steps, with the slope taken as a forward difference over
                // 1e-6. A hit within 1e-6 leaves the whole block, a near-flat slope drops to
                // bisection, and min/max keep narrowing the bracket for it.
                for (int p = 0; p < 8; ++p) {
                    aTOfX = this.xAt(t);
                    float p1Value = this.xAt(t + 1.0E-6F);
                    float derivative = (p1Value - aTOfX) / 1.0E-6F;
                    if (Math.abs(aTOfX - progress) < 1.0E-6F) {
                        break solve;
                    }

                    if (Math.abs(derivative) < 1.0E-6F) {
                        break;
                    }

                    if (aTOfX < progress) {
                        min = t;
                    } else {
                        max = t;
                    }

                    t -= (aTOfX - progress) / derivative;
                }

                int p = 0;

                // Halves the bracket at most eight more times, stopping once x(t) is within 1e-6
                // of progress.
                while (Math.abs(aTOfX - progress) > 1.0E-6F && p < 8) {
                    if (aTOfX < progress) {
                        min = t;
                        t = (t + max) / 2.0F;
                    } else {
                        max = t;
                        t = (t + min) / 2.0F;
                    }

                    aTOfX = this.xAt(t);
                    ++p;
                }
            }
        }

        float y;
        if (t == 0.0F) {
            y = this.cy;
        } else if (t == 1.0F) {
            y = this.py3;
        } else {
            // Same interpolation steps as xAt, applied to y. With control points (1/3,1/3) and
            // (2/3,2/3), x(t)=t and y(t)=t, so progress 0.3 returns about 0.3.
            float y12 = this.cy + (this.py1 - this.cy) * t;
            float y13 = this.py1 + (this.py2 - this.py1) * t;
            float y14 = this.py2 + (this.py3 - this.py2) * t;
            float y22 = y12 + (y13 - y12) * t;
            float y23 = y13 + (y14 - y13) * t;
            y = y22 + (y23 - y22) * t;
        }

        return y;
    }
}
