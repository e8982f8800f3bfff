/*
 * An ImageView that colors its image from a ColorStateList read from a styled attribute. It picks
 * the color again each time the drawable state changes, so the tint follows states such as pressed
 * or focused.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ResourceIds;

public class TintImageView extends ImageView {
  private ColorStateList tintList;

  public TintImageView(Context context) {
    this(context, null);
  }

  public TintImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a =
        context.obtainStyledAttributes(attrs, ResourceIds.sixthAttrs, defStyleAttr, 0);
    // This is null when the attribute is not set, and then no color filter is ever applied.
    tintList = a.getColorStateList(0);
    a.recycle();
    applyTint();
  }

  private final void applyTint() {
    if (tintList != null) {
      // Falls back to color 0 when no entry in the list matches the current state.
      setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    applyTint();
  }
}
