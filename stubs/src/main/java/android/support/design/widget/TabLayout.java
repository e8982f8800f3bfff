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
  public int mTabBackgroundResId;
  /** Tab view padding: start, top, end and bottom. */
  public int mTabPaddingStart;
  public int mTabPaddingTop;
  public int mTabPaddingEnd;
  public int mTabPaddingBottom;
  /** Text appearance of the built-in tab title. */
  public int mTabTextAppearance = android.R.style.TextAppearance_Material_Widget_TabWidget;
  /** Title colors; null keeps those of the text appearance. */
  public ColorStateList mTabTextColors;
  /** Title text size, and the smaller size for titles that wrap. */
  public float mTabTextSize;
  public float mTabTextMultiLineSize;
  /** Largest tab width, or 0 for no limit. */
  public int mTabMaxWidth;
  /** Tab gravity: 0 fill, 1 center. */
  public int mTabGravity;
  /** Mode: 0 scrollable, 1 fixed. */
  public int mMode = 1;
  /** The running indicator animation, set by the tab strip. */
  public AnimatorWrapper mIndicatorAnimator;
  /** The selected tab. */
  public Tab mSelectedTab;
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
    mTabTextSize = 14 * scaledDensity;
    mTabTextMultiLineSize = 12 * scaledDensity;
    mTabPaddingStart = dpToPx(12);
    mTabPaddingEnd = dpToPx(12);
    mTabStrip = new TabIndicatorLayout(this, context);
    mTabStrip.indicatorHeight = dpToPx(2);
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
  public int dpToPx(int dps) {
    return Math.round(getResources().getDisplayMetrics().density * dps);
  }

  public int getTabMinWidth() {
    return mMode == 0 ? dpToPx(72) : 0;
  }

  /** Fixed tabs that fill share the width equally; the others wrap their content. */
  public void updateTabViewLayoutParams(LinearLayout.LayoutParams lp) {
    if (mMode == 1 && mTabGravity == 0) {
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
  public void updateTabViews(boolean requestLayout) {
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
  public void selectTab(Tab tab, boolean updateIndicator) {
    int position = tab != null ? tab.position : -1;
    if (tab == mSelectedTab) {
      animateToTab(position);
      return;
    }
    setSelectedTabView(position);
    if (updateIndicator) {
      if (mSelectedTab == null || mSelectedTab.position < 0) {
        setScrollPosition(position, 0f, true);
      } else {
        animateToTab(position);
      }
    }
    mSelectedTab = tab;
    if (tab != null && mOnTabSelectedListener != null) {
      mOnTabSelectedListener.scrollToPage(tab);
    }
  }

  /**
   * Puts the indicator {@code positionOffset} of the way from the tab at the position to the
   * next one, as a ViewPager scrolls.
   */
  public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
    if (position < 0 || position >= mTabStrip.getChildCount()) {
      return;
    }
    if (mIndicatorAnimator != null && !mIndicatorAnimator.animator.isFinished()) {
      mIndicatorAnimator.animator.abortAnimation();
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
      setScrollPosition(position, 0f, true);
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
    if (mMode != 0) {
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
