/*
 * Animates a clip-based wipe between its first two layers. Callers set startValue, endValue and
 * duration, then set state to 0. The next draw records the start time and moves to state 1. Each
 * later draw interpolates progress linearly and invalidates itself until the elapsed time reaches
 * duration. The gravity, resolved against layout direction, chooses the edge the wipe runs from.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.Gravity;

/**
 * Two-layer wipe from layer 0 to layer 1: progress 0 shows only layer 0, and 1 shows only layer 1.
 * The edges compared are Gravity LEFT, RIGHT, TOP and BOTTOM.
 */
public final class CrossfadeDrawable extends LayerDrawable implements Drawable.Callback {
  public int duration;
  public float endValue;
  private int gravity;
  public float progress;
  private long startTime;
  public float startValue;
  /**
   * 0 means start on the next draw and 1 means running. Any other value, 2 to begin with, leaves
   * progress fixed.
   */
  public int state;

  public CrossfadeDrawable(Drawable[] layers, int gravity) {
    super(layers);
    this.state = 2;
    this.progress = 0.0f;
    this.gravity = gravity;
  }

  @Override
  public final void draw(Canvas canvas) {
    int absoluteGravity;
    boolean animIsFinished = true;
    switch (this.state) {
      case 0:
        this.startTime = SystemClock.uptimeMillis();
        this.state = 1;
        animIsFinished = false;
        break;
      case 1:
        if (this.startTime >= 0) {
          animIsFinished = false;
          // Example: duration 300, startValue 0, endValue 1. At 150 ms elapsed progress is 0.5. At
          // 450 ms the fraction 1.5 is clamped to 1, progress becomes endValue and the frame
          // counts as finished.
          float progress = ((float) (SystemClock.uptimeMillis() - this.startTime)) / ((float) this.duration);
          if (progress >= 1.0f) {
            animIsFinished = true;
          }
          this.progress = (Math.min(progress, 1.0f) * (this.endValue - this.startValue)) + this.startValue;
          break;
        }
        break;
      default:
        break;
    }
    float value = this.progress;
    // Once finished, a layer is drawn only when progress is exactly 0 or 1. Any other value draws
    // nothing.
    if (animIsFinished) {
      if (value == 0.0f) {
        getDrawable(0).draw(canvas);
      }
      if (value == 1.0f) {
        getDrawable(1).draw(canvas);
      }
    } else {
      float top;
      float right;
      Drawable firstDrawable = getDrawable(0);
      canvas.save();
      absoluteGravity = GravityCompat.getAbsoluteGravity(this.gravity, DrawableCompat.IMPL.getLayoutDirection(this));
      // For LEFT on a 200-wide canvas at value 0.25, the first layer is clipped to x 50..200 and
      // the second to 0..50. A gravity that is none of the four edges leaves both clips at full
      // size, so the second layer covers the first.
      float left = absoluteGravity == Gravity.LEFT ? ((float) canvas.getWidth()) * value : 0.0f;
      if (absoluteGravity == Gravity.TOP) {
        top = ((float) canvas.getHeight()) * value;
      } else {
        top = 0.0f;
      }
      if (absoluteGravity == Gravity.RIGHT) {
        right = ((float) canvas.getWidth()) * (1.0f - value);
      } else {
        right = (float) canvas.getWidth();
      }
      canvas.clipRect(left, top, right, absoluteGravity == Gravity.BOTTOM ? ((float) canvas.getHeight()) * (1.0f - value) : (float) canvas.getHeight());
      firstDrawable.draw(canvas);
      canvas.restore();
      canvas.save();
      Drawable secondDrawable = getDrawable(1);
      if (absoluteGravity == Gravity.RIGHT) {
        left = ((float) canvas.getWidth()) * (1.0f - value);
      } else {
        left = 0.0f;
      }
      if (absoluteGravity == Gravity.BOTTOM) {
        top = ((float) canvas.getHeight()) * (1.0f - value);
      } else {
        top = 0.0f;
      }
      if (absoluteGravity == Gravity.LEFT) {
        right = ((float) canvas.getWidth()) * value;
      } else {
        right = (float) canvas.getWidth();
      }
      canvas.clipRect(left, top, right, absoluteGravity == Gravity.TOP ? ((float) canvas.getHeight()) * value : (float) canvas.getHeight());
      secondDrawable.draw(canvas);
      canvas.restore();
      // Schedules the next frame. The loop ends with the first finished frame, which does not
      // invalidate.
      invalidateSelf();
    }
  }
}
