/*
 * Reads styled attributes with a fallback. Each index is taken from the constructor's style when
 * that style defines it, and otherwise from the CropOverlay style. The CropOverlay array is
 * obtained only on first need and then reused.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.apps.instore.consumer.R;

public final class LazyTypedArray
{
  private final int[] attrs;
  private final Context context;
  private final int defaultStyleRes;
  public TypedArray fallbackAttrs;
  public TypedArray styledAttrs;

  public LazyTypedArray(Context context, int[] attrs, int defaultStyleAttr, int defaultStyleResId)
  {
    // A zero style falls back to CropOverlay. The styled array then doubles as the fallback, so no
    // second array is obtained.
    if (defaultStyleAttr == 0) {
      defaultStyleAttr = R.style.CropOverlay;
    }
    this.context = context;
    this.attrs = attrs;
    // The fallback style is always CropOverlay, whatever style id is passed in.
    this.defaultStyleRes = R.style.CropOverlay;
    this.styledAttrs = context.obtainStyledAttributes(defaultStyleAttr, attrs);
    if (defaultStyleAttr == R.style.CropOverlay)
      this.fallbackAttrs = this.styledAttrs;
  }

  public final int getDimensionPixelSize(int index)
  {
    // An index missing from both styles yields 0.
    return getTypedArrayFor(index).getDimensionPixelSize(index, 0);
  }

  public final ColorStateList getColorStateList(int index)
  {
    return getTypedArrayFor(index).getColorStateList(index);
  }

  public final TypedArray getTypedArrayFor(int index)
  {
    if (this.styledAttrs.hasValue(index)) {
      return this.styledAttrs;
    }
    if (this.fallbackAttrs == null) {
      this.fallbackAttrs = this.context.obtainStyledAttributes(this.defaultStyleRes, this.attrs);
    }
    return this.fallbackAttrs;
  }
}
