package com.google.android.apps.instore.consumer.ui;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.ResourceIds;
import unnamed.CircleIndicatorAnimationListener;
import unnamed.PagerAdapterBase;
import unnamed.PageChangeListener;

/**
 * Shows indicator circles for the pages of a ViewPager.
 */
public class CircleIndicatorView extends View implements PageChangeListener {
  private static final int[] ATTRS = ResourceIds.firstAttrs;

  public CircleIndicatorView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);

    float density = getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
    // Attribute indices: 0 gravity, 1 size, 2 spacing, 3 selected color, 4 unselected color, 5
    // pager id.
    gravity = a.getInt(0, gravity);
    // Default sizes are in dp and converted to px. Example: at density 2 this gives a 32px circle
    // and 8px spacing.
    indicatorSize = a.getDimensionPixelSize(1, (int) (16 * density));
    indicatorSpacing = a.getDimensionPixelOffset(2, (int) (4 * density));

    selectedPaint = new Paint();
    selectedPaint.setColor(a.getColor(3, Color.WHITE));
    unselectedPaint = new Paint();
    unselectedPaint.setColor(a.getColor(4, Color.GRAY));

    int vpId = a.getResourceId(5, 0);
    // A resource id of 0 means no pager. viewPagerId then stays null and onLayout does no lookup.
    if (vpId != 0) {
      viewPagerId = vpId;
    }
    a.recycle();

    // In the layout editor, three placeholder pages are drawn with the first one selected.
    if (isInEditMode()) {
      pageCount = 3;
      scrollPosition = 0;
    }

    /*
     * Because each indicator takes indicatorSize + indicatorSpacing of total space,
     * 1/(indicator + space) specifies how far we need to be away to consider different.
     */
    stepScale = 1/(indicatorSize + indicatorSpacing);

    animator.addUpdateListener(new CircleIndicatorAnimationListener(this));
  }

  /**
   * Layout the circles.
   */
  private int gravity = Gravity.TOP | Gravity.START;

  /**
   * The size of the circles to draw and the spacing between them.
   */
  private float indicatorSize;
  private float indicatorSpacing;

  private Paint selectedPaint;
  private Paint unselectedPaint;

  // The paint bounds.
  private RectF indicatorRect = new RectF();

  /**
   * The position of the indicator. Vast majority of the time, this will be
   * an integer value. In the event it isn't, the current scroll position falls between 2 cards.
   */
  public float scrollPosition;
  // The viewpager whose state we take advantage of.
  private ViewPager viewPager;
  // The resource ID belonging to the viewpager we get status indicator data from.
  private Integer viewPagerId;

  // Scale such that positions that will differ by 1 can be tested.
  private float stepScale;

  // Total number of pages.
  private int pageCount = 0;

  // The animator we use to handle the animation.
  // TODO: Add input event handling
  // TODO: Share the animator time when we morph.
  private ValueAnimator animator = new ValueAnimator();
  private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

  public CircleIndicatorView(Context context) {
    this(context, null, 0);
  }

  public CircleIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // The ancestors are searched from the nearest parent upward, and the first ViewPager with the
    // id wins. Because syncWithPager clears viewPager, this search and registration repeat on
    // every layout.
    if (viewPagerId != null) {
      ViewParent ancestor = getParent();
      boolean found = false;
      while (ancestor instanceof ViewGroup) {
        Object vp = ((ViewGroup) ancestor).findViewById(viewPagerId);
        if (!(vp instanceof ViewPager)) {
          ancestor = ancestor.getParent();
          continue;
        }
        viewPager = (ViewPager) vp;
        // Listen to page changes.
        viewPager.addOnPageChangeListener(this);
        // Update the initial state.
        syncWithPager();
        found = true;
        break;
      }
      if (!found) {
        // A configured pager id that matches no ancestor's descendant is treated as a layout
        // error.
        throw new IllegalArgumentException("Unable to find ViewPager with id " + viewPagerId);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // With no pages nothing is drawn, not even the selected circle.
    if (pageCount == 0) return;

    // Start at the left and alternate indicators and spaces.
    float size = pageCount * (indicatorSize + indicatorSpacing) - indicatorSpacing;
    float indicatorStart;
    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        indicatorStart = getPaddingLeft();
        break;
      case Gravity.CENTER_HORIZONTAL:
        indicatorStart = (getWidth() - size) / 2;
        break;
      case Gravity.RIGHT:
        indicatorStart = getWidth() - getPaddingRight() - size;
        break;
      case Gravity.START:
      default:
        indicatorStart = getPaddingLeft();
        break;
    }

    // Draw different backgrounds for each indicator.
    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.BOTTOM:
        indicatorRect.top = getHeight() - getPaddingBottom() - indicatorSize;
        break;
      case Gravity.CENTER_VERTICAL:
        indicatorRect.top = (int) (getHeight() - indicatorSize) / 2;
        break;
      case Gravity.TOP:
      default:
        indicatorRect.top = getPaddingTop();
        break;
    }
    indicatorRect.bottom = indicatorRect.top + indicatorSize;

    // Draw a whole bunch of small circles.
    for (int count = 0; count < pageCount; count++) {
      indicatorRect.left = indicatorStart + (indicatorSize + indicatorSpacing) * count;
      indicatorRect.right = indicatorRect.left + indicatorSize;
      // Unselected circles are skipped where the selected one sits, so they are not drawn
      // underneath it.
      if (Math.abs(count - scrollPosition) >= stepScale) {
        canvas.drawCircle((indicatorRect.left + indicatorRect.right)/2,
            (indicatorRect.top + indicatorRect.bottom)/2, indicatorSize/2, unselectedPaint);
      }
    }
    // Draw the selected one.
    indicatorRect.left = indicatorStart +
        (indicatorSize + indicatorSpacing) * scrollPosition;
    indicatorRect.right = indicatorRect.left + indicatorSize;
    canvas.drawCircle((indicatorRect.left + indicatorRect.right)/2,
        (indicatorRect.top + indicatorRect.bottom)/2, indicatorSize/2, selectedPaint);
  }

  @Override
  public final void onPageScrolled(int pageNumber, float positionOffset) {
    // Example: page 1 with offset 0.25 gives 1.25.
    scrollPosition = pageNumber + positionOffset;
    invalidate();
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
    syncWithPager();
  }

  /** Make sure things match the pager. */
  private final void syncWithPager() {
    if (viewPager == null) return;
    // Get pager info.
    PagerAdapterBase adapter = viewPager.mAdapter;
    if (adapter == null) return;

    // Set page count.
    pageCount = adapter.getCount();
    invalidate();

    // Set the current page.
    int page = viewPager.mCurItem;
    // The current page must be below the adapter's count. An empty adapter with page 0 also throws
    // here.
    if (page >= pageCount) {
      throw new IllegalArgumentException("currentPage: " + page
          + " is greater than pageCount: " + pageCount);
    }
    scrollPosition = page;
    invalidate();

    // Clear it so that we don't have weird interactions, e.g. changing state after it
    // changes layouts.
    viewPager = null;
  }
}
