package com.google.android.apps.instore.consumer.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.apps.instore.common.ui.views.TextViewRoboto;
import com.google.android.apps.instore.consumer.R;

import unnamed.Utils;

/**
 * A TextView that shrinks its text size so that the text fits within the available width.
 *
 * Two custom extensions are implemented:
 * <ul>
 * <li>the ability to specify a minTextSize which limits the size to which the text can
 * be shrunk. If this is < 0, this class behaves like a standard TextView.
 * <li>a guarantee that setTextSize will reset the default text size and won't be limited by
 * the minTextSize.
 * </ul>
 *
 * TODO: this doesn't attempt to handle changing TextAppearance attributes outside of setTextSize.
 *
 * TODO: share resizing logic with TextView and testing changing text after onMeasure is called
 */
public class AutoSizeTextView extends TextViewRoboto {
  private final float minTextSize;
  /** 
   * Tracks the default set based on TextAppearance and any explicit call to setTextSize.
   */
  private float defaultTextSize;
  /**
   * Tracks the current size -- the current size may differ from the default size if measurement
   * shrank the text in order to fit within a smaller width.
   */
  private float currentTextSize;

  /**
   * Tracks the last width this view was measured/laid out to.
   */
  private int lastWidth;

  private boolean needsResize;

  public AutoSizeTextView(Context context) {
    this(context, null);
  }

  public AutoSizeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // A negative minTextSize turns off auto sizing and leaves a plain TextView. Without attributes
    // the minimum is 0.
    if (attrs != null) {
      // Grab the minimum size, using 0 as a default.
      minTextSize = Utils.readFloat(context, attrs, R.attr.minTextSize, 0.0F);
    } else {
      minTextSize = 0.0F;
    }

    // getTextSize returns pixels, so both sizes are stored in px. That is why every later internal
    // resize passes COMPLEX_UNIT_PX.
    defaultTextSize = getTextSize();
    currentTextSize = defaultTextSize;
  }

  /**
   * We want to both change the default size and the current size to the provided size.
   */
  @Override
  public void setTextSize(float size) {
    super.setTextSize(size);
    defaultTextSize = getTextSize();
    currentTextSize = defaultTextSize;
  }

  @Override
  public void setTextSize(int unit, float size) {
    // Any explicit size becomes the new default. It also discards a shrink done during an earlier
    // measurement.
    super.setTextSize(unit, size);
    defaultTextSize = getTextSize();
    currentTextSize = defaultTextSize;
  }

  /**
   * AutoSizeTextView tracks the displayed text and specifically notifies the size-to-fit machinery
   * if the text has changed.
   */
  private String text;

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    super.onTextChanged(text, start, before, after);

    // We don't need to keep track of anything at this point.
    if (minTextSize < 0) {
      return;
    }

    String displayedText;
    // Null and empty text both become "", so equals can compare them and the text passed to
    // measureText is never null.
    if (TextUtils.isEmpty(text)) {
      displayedText = "";
    } else {
      displayedText = text.toString();
    }

    if (!displayedText.equals(this.text)) {
      this.text = displayedText;
      needsResize = true;

      // Request a layout even if the changed text has the same size.
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // If the width measure spec is unbounded, we want to set the text size back to the default and
    // mark the text as needing a resize -- it may need to shrink
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      // With no width limit the default size always fits. needsResize makes the next bounded pass
      // measure again.
      if (currentTextSize != defaultTextSize) {
        currentTextSize = defaultTextSize;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        needsResize = true;
      }
    } else if (minTextSize >= 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
        || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)) {
      int availableWidth = MeasureSpec.getSize(widthMeasureSpec)
          - getTotalPaddingLeft() - getTotalPaddingRight();
      resizeText(availableWidth);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (minTextSize >= 0) {
      int availableWidth = (right - left) - getTotalPaddingLeft() - getTotalPaddingRight();
      resizeText(availableWidth);
    }

    super.onLayout(changed, left, top, right, bottom);
  }

  // Shrink the text size so it fits in the available space. This is only done if we have changed
  // text since we last performed the resize or if the width has changed.
  private final void resizeText(int targetWidth) {
    // Widths of 0 or less are skipped, but lastWidth is still recorded.
    if (targetWidth > 0 && (needsResize || targetWidth != lastWidth)) {
      needsResize = false;

      // Start again from the default size so the text can grow in a wider layout.
      if (currentTextSize != defaultTextSize) {
        currentTextSize = defaultTextSize;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
      }

      TextPaint paint = getPaint();
      float textWidth = paint.measureText(text);
      if (textWidth > targetWidth) {
        // The result never goes below minTextSize, even if the text still overflows at that size.
        currentTextSize = fitTextToBounds(text, targetWidth, minTextSize, defaultTextSize, paint);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
      }
    }

    lastWidth = targetWidth;
  }

  /**
   * Uses a binary search to find the largest text size that will fit within the view.
   */
  private float fitTextToBounds(String text, int targetWidth, float minTextSize, float maxTextSize,
      TextPaint paint) {
    float high = maxTextSize;
    float low = minTextSize;
    float best = minTextSize;

    // Each step narrows the range by at least 1px. Example: min 0, max 40 first tries 20; if 20
    // fits, the next range is 21..40. The result is within about 1px of the largest size that
    // fits.
    final float threshold = 1f; // How close we have to be

    while (low < high) {
      final float mid = (low + high) / 2f;
      // This writes the view's own paint. The super.setTextSize call after the search sets it back
      // to the chosen size.
      paint.setTextSize(mid);
      final float measured = paint.measureText(text);
      if (measured > targetWidth) {
        high = mid - threshold; // too big
      } else if (measured < targetWidth) {
        low = mid + threshold; // too small
        best = mid;
      } else {
        return mid; // exactly equal
      }
    }

    // The largest size found that fits, or the minimum size.
    return best;
  }
}
