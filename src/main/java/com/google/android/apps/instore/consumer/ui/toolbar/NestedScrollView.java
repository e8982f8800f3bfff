// Stand-in for the support library's NestedScrollView: the framework ScrollView with nested scrolling on, its scroll range, and ScrollViewAccessibilityDelegate for accessibility.
package com.google.android.apps.instore.consumer.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewAccessibilityDelegate;

public class NestedScrollView extends ScrollView {
  public NestedScrollView(Context context) {
    this(context, null);
  }

  public NestedScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setNestedScrollingEnabled(true);
    setAccessibilityDelegate(new ScrollViewAccessibilityDelegate());
  }

  /** How far the content can scroll: its height beyond the padded viewport, or 0. */
  public int getScrollRange() {
    if (getChildCount() == 0) {
      return 0;
    }
    return Math.max(0,
        getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
  }
}
