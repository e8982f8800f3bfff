package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Small view helpers. */
public final class Utils {
  private Utils() {}

  /** The dimension the attribute set gives for attrId, in pixels, or defaultValue when unset. */
  public static float readFloat(Context context, AttributeSet attrs, int attrId,
      float defaultValue) {
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrId});
    try {
      return a.getDimension(0, defaultValue);
    } finally {
      a.recycle();
    }
  }
}
