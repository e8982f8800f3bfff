/*
 * Holds a cubic Bézier curve that runs from (cx, cy) through the control points (px1, py1) and
 * (px2, py2) to (px3, py3), and evaluates its x coordinate at a parameter t.
 */
package unnamed;

public class BezierCurve {
    public float cx;
    public float cy;
    public float px1;
    public float py1;
    public float px2;
    public float py2;
    public float px3;
    public float py3;

    public BezierCurve() {

    }

    /**
     * Copies all eight coordinates; clone uses this to return a new BezierCurve.
     */
    private BezierCurve(BezierCurve curve) {
        this.cx = curve.cx;
        this.cy = curve.cy;
        this.px1 = curve.px1;
        this.py1 = curve.py1;
        this.px2 = curve.px2;
        this.py2 = curve.py2;
        this.px3 = curve.px3;
        this.py3 = curve.py3;
    }

    @Override
    public Object clone() {
        return new BezierCurve(this);
    }

    /**
     * Uses de Casteljau's repeated linear interpolation. With cx=0, px1=0, px2=1 and px3=1 at
     * t=0.5, the first pass gives 0, 0.5 and 1, the second gives 0.25 and 0.75, and the result is
     * 0.5. At t=0 and t=1 the end points are returned exactly.
     */
    public final float xAt(float t) {
        if (t == 0.0F) {
            return this.cx;
        } else if (t == 1.0F) {
            return this.px3;
        } else {
            float x12 = this.cx + (this.px1 - this.cx) * t;
            float x13 = this.px1 + (this.px2 - this.px1) * t;
            float x14 = this.px2 + (this.px3 - this.px2) * t;
            float x22 = x12 + (x13 - x12) * t;
            float x23 = x13 + (x14 - x13) * t;
            float xAt = x22 + (x23 - x22) * t;
            return xAt;
        }
    }

}
