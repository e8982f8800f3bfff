/*
 * Delegates drawing, sizing and state to an inner drawable that can be swapped at runtime. Alpha,
 * colour filter, bounds and changing configurations are kept in fields as well as forwarded, so
 * setDrawable can copy them onto a new inner drawable. The wrapper also serves as the inner
 * drawable's callback, passing its invalidate and schedule requests up to the wrapper's own host.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps another drawable and forwards drawing and state to it.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
  /**
   * Volatile, and each method reads it into a local first, so the null check and the call that
   * follows use the same drawable.
   */
  public volatile Drawable drawable;

  private int alpha = 0xFF;
  private ColorFilter colorFilter;
  private Rect bounds = new Rect();
  private int changingConfigs;

  @Override
  public void draw(Canvas canvas) {
    final Drawable drawable = this.drawable;
    if (drawable != null) {
      canvas.drawColor(0);
      drawable.draw(canvas);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;

    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
  }

  @Override
  public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    this.colorFilter = colorFilter;

    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
    }
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    // Bounds are kept in their own Rect so setDrawable can apply them to a drawable set later.
    this.bounds.set(left, top, right, bottom);
    super.setBounds(left, top, right, bottom);

    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setBounds(left, top, right, bottom);
    }
  }

  @Override
  public void setFilterBitmap(boolean filterBitmap) {
    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setFilterBitmap(filterBitmap);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    Drawable drawable = this.drawable;
    // -1 means no intrinsic size when there is nothing to wrap.
    return drawable == null ? -1 : drawable.getIntrinsicWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    Drawable drawable = this.drawable;
    return drawable == null ? -1 : drawable.getIntrinsicHeight();
  }

  @Override
  public int getMinimumWidth() {
    Drawable drawable = this.drawable;
    return drawable == null ? -1 : drawable.getMinimumWidth();
  }

  @Override
  public int getMinimumHeight() {
    Drawable drawable = this.drawable;
    return drawable == null ? -1 : drawable.getMinimumHeight();
  }

  @Override
  public int getOpacity() {
    Drawable drawable = this.drawable;
    return drawable == null ? 0 : drawable.getOpacity();
  }

  @Override
  public void setChangingConfigurations(int configs) {
    this.changingConfigs = configs;
    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setChangingConfigurations(configs);
    }
  }

  @Override
  public int getChangingConfigurations() {
    Drawable drawable = this.drawable;
    // Without an inner drawable, this falls back to what the base class reports.
    return drawable == null
        ? super.getChangingConfigurations()
        : drawable.getChangingConfigurations();
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    final boolean changed = super.setVisible(visible, restart);
    final Drawable drawable = this.drawable;
    return (drawable == null || drawable.setVisible(visible, restart)) || changed;
  }

  @Override
  public Drawable getCurrent() {
    // Returns the inner drawable itself, which may be null.
    return drawable;
  }

  @Override
  public boolean getPadding(Rect padding) {
    return drawable == null ? super.getPadding(padding) : drawable.getPadding(padding);
  }

  @Override
  public void getOutline(Outline outline) {
    if (drawable != null) {
      drawable.getOutline(outline);
    } else {
      super.getOutline(outline);
    }
  }

  public final void setDrawable(final Drawable dr) {
    // The old callback is cleared only if it still points at this wrapper, so a drawable that has
    // since been attached elsewhere keeps its new owner.
    if (drawable != null && drawable.getCallback() == this) {
      drawable.setCallback(null);
    }
    drawable = dr;
    // Copies the stored state so the new drawable matches earlier settings; for example, alpha 128
    // set before any drawable existed still applies here.
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
      drawable.setAlpha(alpha);
      drawable.setBounds(bounds);
      drawable.setChangingConfigurations(changingConfigs);
      drawable.setCallback(this);
      drawable.invalidateSelf();
    }

    // The wrapper redraws even when dr is null, since its content has changed.
    invalidateSelf();
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    // Any redraw request from the inner drawable becomes one for the wrapper, which reaches the
    // view that hosts it.
    invalidateSelf();
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    // Frames the inner drawable schedules are posted through the wrapper's own callback.
    scheduleSelf(what, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    unscheduleSelf(what);
  }
}
