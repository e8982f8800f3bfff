/*
 * A blank view that, unless given an exact height, measures as its minimum height plus the top
 * system-window inset. This lets it pad content below a system bar. The insets field starts null,
 * so it adds nothing until insets are stored there. Width and height are handled separately: an
 * exact size is always used as given.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.InsetSpacerInsetsListener;
import unnamed.ViewCompat;
import unnamed.WindowInsetsCompat;

public class InsetSpacerView extends View {

  public InsetSpacerView(Context context) {
    this(context, null);
  }

  public InsetSpacerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InsetSpacerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ViewCompat.setOnApplyWindowInsetsListener(this, new InsetSpacerInsetsListener(this));
  }

  public WindowInsetsCompat insets;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width, height;

    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
      width = MeasureSpec.getSize(widthMeasureSpec);
    } else {
      width = ViewCompat.getMinimumWidth(this);
    }

    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
      height = MeasureSpec.getSize(heightMeasureSpec);
    } else {
      // For example, a minimum height of 0 and a top inset of 24 give a measured height of 24. A
      // parent that gives an exact height overrides this.
      height = ViewCompat.getMinimumHeight(this)
          + (insets == null ? 0 : insets.getSystemWindowInsetTop());
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // requestApplyInsets exists only from API 21, so older releases skip asking for a fresh inset
    // pass on attach.
    if (Build.VERSION.SDK_INT >= 21) {
        requestApplyInsets();
    }
  }
}
