// Stand-in for the support library's ViewPager: shows its adapter's pages side by side, one pager wide, scrolled to the current item; swipes and setCurrentItem move between pages and report to the page change listeners.
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import unnamed.PageChangeListener;
import unnamed.PagerAdapterBase;

public class ViewPager extends ViewGroup {
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  /** The adapter. */
  public PagerAdapterBase mAdapter;
  public int mCurItem;
  /** Pages kept on each side of the current one; populate() applies a change. */
  public int mOffscreenPageLimit = 1;
  private final ArrayList<PageChangeListener> listeners = new ArrayList<>();
  /** The adapter's key object of each page in the pager, by position. */
  private final SparseArray<Object> items = new SparseArray<>();
  private int scrollState = SCROLL_STATE_IDLE;
  private ValueAnimator settler;
  private final int touchSlop;
  private final int minFling;
  private VelocityTracker velocity;
  private float downX;
  private float downY;
  private float lastX;
  private boolean dragging;

  public ViewPager(Context context) {
    this(context, null);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();
    minFling = config.getScaledMinimumFlingVelocity();
  }

  public void setAdapter(PagerAdapterBase adapter) {
    if (mAdapter != null) {
      for (int i = 0; i < items.size(); i++) {
        mAdapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
      }
      mAdapter.finishUpdate(this);
      items.clear();
    }
    stopSettling();
    mAdapter = adapter;
    mCurItem = 0;
    scrollTo(0, 0);
    populate();
  }

  /** Adds a page change listener. */
  public void addOnPageChangeListener(PageChangeListener listener) {
    listeners.add(listener);
  }

  /** Shows the page, scrolling to it smoothly once the pager is laid out. */
  public void setCurrentItem(int item) {
    setCurrentItem(item, getWidth() > 0);
  }

  public void setCurrentItem(int item, boolean smoothScroll) {
    if (mAdapter == null || mAdapter.getCount() == 0) {
      return;
    }
    item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
    boolean changed = item != mCurItem;
    mCurItem = item;
    populate();
    if (smoothScroll && pageWidth() > 0) {
      settleTo(item * pageWidth());
    } else {
      stopSettling();
      setScrollState(SCROLL_STATE_IDLE);
    }
    if (changed) {
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).onPageSelected(item);
      }
    }
    if (!smoothScroll || pageWidth() <= 0) {
      scrollTo(item * pageWidth(), 0);
    }
  }

  /**
   * Makes the adapter hold the current page and up to mOffscreenPageLimit pages on each side of it,
   * destroying the others.
   */
  public void populate() {
    if (mAdapter == null) {
      return;
    }
    // The library's ViewPager calls the adapter's startUpdate before it destroys or instantiates
    // pages and finishUpdate after, but this stub calls only finishUpdate.
    int count = mAdapter.getCount();
    int first = Math.max(0, mCurItem - mOffscreenPageLimit);
    int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
    for (int i = items.size() - 1; i >= 0; i--) {
      int position = items.keyAt(i);
      if (position < first || position > last) {
        mAdapter.destroyItem(this, position, items.valueAt(i));
        items.removeAt(i);
      }
    }
    for (int position = first; position <= last; position++) {
      if (items.indexOfKey(position) < 0) {
        items.put(position, mAdapter.instantiateItem(this, position));
      }
    }
    if (count > 0) {
      mAdapter.setPrimaryItem(this, mCurItem, items.get(mCurItem));
    }
    mAdapter.finishUpdate(this);
    requestLayout();
  }

  private int pageWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  private int positionOf(View child) {
    for (int i = 0; i < items.size(); i++) {
      if (mAdapter.isViewFromObject(child, items.valueAt(i))) {
        return items.keyAt(i);
      }
    }
    return -1;
  }

  private void setScrollState(int state) {
    if (scrollState != state) {
      scrollState = state;
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).onPageScrollStateChanged(state);
      }
    }
  }

  private void settleTo(int x) {
    stopSettling();
    if (getScrollX() == x) {
      setScrollState(SCROLL_STATE_IDLE);
      return;
    }
    final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
    animator.setDuration(Math.min(600, 150 + 300 * Math.abs(x - getScrollX()) / pageWidth()));
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator a) {
        if (settler == animator) {
          settler = null;
          scrollTo(mCurItem * pageWidth(), 0);
          setScrollState(SCROLL_STATE_IDLE);
        }
      }
    });
    settler = animator;
    setScrollState(SCROLL_STATE_SETTLING);
    animator.start();
  }

  private void stopSettling() {
    ValueAnimator animator = settler;
    settler = null;
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    int width = pageWidth();
    if (width > 0) {
      int position = l / width;
      float offset = (l - position * width) / (float) width;
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).onPageScrolled(position, offset);
      }
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = getDefaultSize(0, widthSpec);
    int height = getDefaultSize(0, heightSpec);
    setMeasuredDimension(width, height);
    int childWidth = MeasureSpec.makeMeasureSpec(
        width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
    int childHeight = MeasureSpec.makeMeasureSpec(
        height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(childWidth, childHeight);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
    int width = pageWidth();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int position = positionOf(child);
      if (child.getVisibility() != GONE && position >= 0) {
        // Every page here sits one full pager width from the last, unlike the library's ViewPager,
        // which lets the adapter give a page a fraction of that width and adds the page margin
        // between pages.
        int left = getPaddingLeft() + position * width;
        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
            getPaddingTop() + child.getMeasuredHeight());
      }
    }
    if (changed && settler != null) {
      stopSettling();
      setScrollState(SCROLL_STATE_IDLE);
    }
    if (settler == null && !dragging) {
      scrollTo(mCurItem * width, 0);
    }
  }

  private void startDrag(MotionEvent event) {
    dragging = true;
    lastX = event.getX();
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    setScrollState(SCROLL_STATE_DRAGGING);
  }

  private boolean startsDrag(MotionEvent event) {
    float dx = Math.abs(event.getX() - downX);
    return dx > touchSlop && dx > Math.abs(event.getY() - downY);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (mAdapter == null || mAdapter.getCount() < 2) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        if (settler != null) {
          stopSettling();
          startDrag(event);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // A horizontal move past the slop always starts a drag here, unlike the library's
        // ViewPager, which leaves the gesture to a child that can itself scroll that way.
        if (!dragging && startsDrag(event)) {
          startDrag(event);
        }
        break;
      default:
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (mAdapter == null || mAdapter.getCount() == 0) {
      return false;
    }
    if (velocity == null) {
      velocity = VelocityTracker.obtain();
    }
    velocity.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && startsDrag(event)) {
          stopSettling();
          startDrag(event);
        }
        if (dragging) {
          int max = (mAdapter.getCount() - 1) * pageWidth();
          // The drag stops at the first and last page with no edge glow, where the library's
          // ViewPager draws overscroll edge effects.
          scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
          lastX = event.getX();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          velocity.computeCurrentVelocity(1000);
          float speed = velocity.getXVelocity();
          int width = Math.max(1, pageWidth());
          int page = getScrollX() / width;
          float offset = (getScrollX() - page * width) / (float) width;
          int target = Math.abs(speed) > minFling && event.getActionMasked() == MotionEvent.ACTION_UP
              ? (speed < 0 ? page + 1 : page) : Math.round(page + offset);
          setCurrentItem(target, true);
        }
        velocity.recycle();
        velocity = null;
        break;
      default:
        break;
    }
    return true;
  }
}
