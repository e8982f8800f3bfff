// Stand-in for the support library's CollapsingToolbarLayout: a FrameLayout whose children take CollapsingLayoutParams and are kept below the top window inset unless they fit system windows.
package com.google.android.apps.instore.consumer.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.CollapsingLayoutParams;
import unnamed.CollapsingToolbarInsetsListener;
import unnamed.ViewCompat;
import unnamed.WindowInsetsCompat;

public class CollapsingToolbarLayout extends FrameLayout {
  /** The window insets last applied; null until the window gives some. */
  public WindowInsetsCompat lastInsets;

  /**
   * Both shorter constructors chain to the three-argument one, so every path registers the insets
   * listener.
   */
  public CollapsingToolbarLayout(Context context) {
    this(context, null);
  }

  public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ViewCompat.setOnApplyWindowInsetsListener(this, new CollapsingToolbarInsetsListener(this));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // FrameLayout places the children first; the loop after it only moves them.
    super.onLayout(changed, left, top, right, bottom);
    // With no insets yet, the line is 0.
    int insetTop = lastInsets == null ? 0 : lastInsets.getSystemWindowInsetTop();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // A child moves by the whole inset, not by the gap. With a top inset of 63, a child at 0
      // moves to 63 and one at 20 moves to 83, while one whose top is 63 or more stays where it
      // is.
      if (!child.getFitsSystemWindows() && child.getTop() < insetTop) {
        child.offsetTopAndBottom(insetTop);
      }
    }
  }

  @Override
  protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
    // Children added without params fill the layout in both directions.
    return new CollapsingLayoutParams(
        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new CollapsingLayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new CollapsingLayoutParams(p);
  }

  /**
   * Returning false for other params makes ViewGroup convert them through generateLayoutParams(p)
   * when a child is added, so every child ends up with CollapsingLayoutParams.
   */
  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof CollapsingLayoutParams;
  }
}
