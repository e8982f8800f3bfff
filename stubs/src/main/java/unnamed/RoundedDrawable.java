// Stand-in for the support library's RoundedBitmapDrawable: draws a bitmap filling its bounds, or as a centred circle once set circular.
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedDrawable extends Drawable {
  private final Bitmap bitmap;
  private final int density;
  /**
   * Anti-aliasing is on from the start in this stub, unlike the support library, which leaves it
   * off until setAntiAlias(true).
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Matrix matrix = new Matrix();
  private final RectF dst = new RectF();
  private boolean circular;

  public RoundedDrawable(Resources res, Bitmap bitmap) {
    this.bitmap = bitmap;
    this.density = res.getDisplayMetrics().densityDpi;
    if (bitmap != null) {
      paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
  }

  public void setCircular(boolean circular) {
    this.circular = circular;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    if (bitmap == null) {
      return;
    }
    Rect bounds = getBounds();
    dst.set(bounds);
    float radius = 0f;
    if (circular) {
      float side = Math.min(bounds.width(), bounds.height());
      dst.set(bounds.exactCenterX() - side / 2, bounds.exactCenterY() - side / 2,
          bounds.exactCenterX() + side / 2, bounds.exactCenterY() + side / 2);
      radius = side / 2;
    }
    matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst,
        Matrix.ScaleToFit.FILL);
    paint.getShader().setLocalMatrix(matrix);
    canvas.drawRoundRect(dst, radius, radius, paint);
  }

  @Override
  public int getIntrinsicWidth() {
    return bitmap == null ? -1 : bitmap.getScaledWidth(density);
  }

  @Override
  public int getIntrinsicHeight() {
    return bitmap == null ? -1 : bitmap.getScaledHeight(density);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public int getAlpha() {
    return paint.getAlpha();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public ColorFilter getColorFilter() {
    return paint.getColorFilter();
  }

  /**
   * Always translucent in this stub, unlike the support library, which reports opaque for an
   * alpha-free bitmap filling its bounds at full alpha without rounding.
   */
  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
