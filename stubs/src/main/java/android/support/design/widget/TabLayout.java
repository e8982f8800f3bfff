// Stand-in for the support library's TabLayout: a scrollable strip of tab views under a sliding indicator; selecting a tab (by a click, Tab.select or a ViewPager) marks its view, moves the indicator and tells mOnTabSelectedListener.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.AnimatorFactory;
import unnamed.AnimatorWrapper;
import unnamed.Interpolation;
import unnamed.Tab;
import unnamed.TabIndicatorLayout;
import unnamed.TabScrollListener;
import unnamed.TabItemView;
import unnamed.ViewPagerWrapper;

public class TabLayout extends HorizontalScrollView {
  private static final int ANIMATION_DURATION = 300;

  /** Tab view background resource, or 0 for none. */
  public int l;
  /** Tab view padding: start, top, end and bottom. */
  public int d_2;
  public int e;
  public int f_2;
  public int g;
  /** Text appearance of the built-in tab title. */
  public int h = android.R.style.TextAppearance_Material_Widget_TabWidget;
  /** Title colors; null keeps those of the text appearance. */
  public ColorStateList i;
  /** Title text size, and the smaller size for titles that wrap. */
  public float j;
  public float k;
  /** Largest tab width, or 0 for no limit. */
  public int m;
  /** Tab gravity: 0 fill, 1 center. */
  public int n;
  /** Mode: 0 scrollable, 1 fixed. */
  public int o = 1;
  /** The running indicator animation, set by the tab strip. */
  public AnimatorWrapper r;
  /** The selected tab. */
  public Tab b;
  public final ArrayList<Tab> mTabs = new ArrayList<>();
  public final TabIndicatorLayout mTabStrip;
  public View.OnClickListener mTabClickListener;
  public ViewPagerWrapper mOnTabSelectedListener;
  private AnimatorWrapper scrollAnimator;

  public TabLayout(Context context) {
    this(context, null);
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    setFillViewport(true);
    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    j = 14 * scaledDensity;
    k = 12 * scaledDensity;
    d_2 = b(12);
    f_2 = b(12);
    mTabStrip = new TabIndicatorLayout(this, context);
    mTabStrip.indicatorHeight = b(2);
    addView(mTabStrip, new FrameLayout.LayoutParams(-2, -1));
  }

  public Tab newTab() {
    return new Tab(this);
  }

  /** The view of the tab at the position, or null. */
  public TabItemView getTabView(int position) {
    return (TabItemView) mTabStrip.getChildAt(position);
  }

  /** Converts dips to pixels. */
  public int b(int dps) {
    return Math.round(getResources().getDisplayMetrics().density * dps);
  }

  public int getTabMinWidth() {
    return o == 0 ? b(72) : 0;
  }

  /** Fixed tabs that fill share the width equally; the others wrap their content. */
  public void updateTabViewLayoutParams(LinearLayout.LayoutParams lp) {
    if (o == 1 && n == 0) {
      lp.width = 0;
      lp.weight = 1f;
    } else {
      lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      lp.weight = 0f;
    }
  }

  /** Places the tab at the position in mTabs, renumbering the tabs after it. */
  public void configureTab(Tab tab, int position) {
    tab.position = position;
    mTabs.add(position, tab);
    for (int index = position + 1; index < mTabs.size(); index++) {
      mTabs.get(index).position = index;
    }
  }

  /** Applies the mode and gravity to every tab view again. */
  public void a(boolean requestLayout) {
    for (int index = 0; index < mTabStrip.getChildCount(); index++) {
      View child = mTabStrip.getChildAt(index);
      child.setMinimumWidth(getTabMinWidth());
      updateTabViewLayoutParams((LinearLayout.LayoutParams) child.getLayoutParams());
      if (requestLayout) {
        child.requestLayout();
      }
    }
  }

  /** Selects the tab, moving the indicator to it when {@code updateIndicator}. */
  public void a(Tab tab, boolean updateIndicator) {
    int position = tab != null ? tab.position : -1;
    if (tab == b) {
      animateToTab(position);
      return;
    }
    setSelectedTabView(position);
    if (updateIndicator) {
      if (b == null || b.position < 0) {
        a(position, 0f, true);
      } else {
        animateToTab(position);
      }
    }
    b = tab;
    if (tab != null && mOnTabSelectedListener != null) {
      mOnTabSelectedListener.scrollToPage(tab);
    }
  }

  /**
   * Puts the indicator {@code positionOffset} of the way from the tab at the position to the
   * next one, as a ViewPager scrolls.
   */
  public void a(int position, float positionOffset, boolean updateSelectedText) {
    if (position < 0 || position >= mTabStrip.getChildCount()) {
      return;
    }
    if (r != null && !r.animator.isFinished()) {
      r.animator.abortAnimation();
    }
    mTabStrip.selectedPosition = position;
    mTabStrip.positionOffset = positionOffset;
    mTabStrip.updateIndicatorPosition();
    scrollTo(scrollXFor(position, positionOffset), 0);
    if (updateSelectedText) {
      setSelectedTabView(Math.round(position + positionOffset));
    }
  }

  private void animateToTab(int position) {
    if (position < 0) {
      return;
    }
    if (getWindowToken() == null || !isLaidOut() || mTabStrip.isLayoutRequested()) {
      a(position, 0f, true);
      return;
    }
    int from = getScrollX();
    int to = scrollXFor(position, 0f);
    if (from != to) {
      if (scrollAnimator == null) {
        scrollAnimator = AnimatorFactory.create();
        scrollAnimator.setInterpolator(Interpolation.DEFAULT);
        scrollAnimator.setDuration(ANIMATION_DURATION);
        scrollAnimator.addListener(new TabScrollListener(this));
      }
      scrollAnimator.setPosition(from, to);
      scrollAnimator.animator.reset();
    }
    mTabStrip.animateToPosition(position, ANIMATION_DURATION);
  }

  /** Scrollable tabs centre the tab (blended toward the next one); fixed tabs never scroll. */
  private int scrollXFor(int position, float positionOffset) {
    if (o != 0) {
      return 0;
    }
    View tab = mTabStrip.getChildAt(position);
    View next = mTabStrip.getChildAt(position + 1);
    int width = tab.getWidth();
    int nextWidth = next != null ? next.getWidth() : 0;
    return tab.getLeft() + width / 2 + (int) ((width + nextWidth) * 0.5f * positionOffset)
        - getWidth() / 2;
  }

  private void setSelectedTabView(int position) {
    for (int index = 0; index < mTabStrip.getChildCount(); index++) {
      mTabStrip.getChildAt(index).setSelected(index == position);
    }
  }
}
