// Stand-in for the Butterfly animation library's 2D point, the value of position and pivot keyframes.
package unnamed;

/** A point in stage fractions (0..1 across the stage's width and height). */
public class Point2 {
  private final float x;
  private final float y;

  public Point2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
