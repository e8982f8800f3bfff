// Stand-in for the support library's RecyclerView: shows its adapter's items as child views placed by a LinearLayoutManager, recycles their holders, scrolls and flings, and rebinds when the adapter's data changes.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

import unnamed.RecyclerAdapter;
import unnamed.RecyclerItemDecoration;
import unnamed.RecyclerLayoutParams;
import unnamed.ViewRecycler;

public class RecyclerView extends ViewGroup {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  /** The adapter. */
  public RecyclerAdapter mAdapter;
  ViewRecycler recycler = new ViewRecycler(this);
  final ArrayList<RecyclerItemDecoration> decorations = new ArrayList<>();
  private LinearLayoutManager layout;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      recycleAll();
      requestLayout();
    }
  };
  private final OverScroller scroller;
  private final int touchSlop;
  private final int minFling;
  private final int maxFling;
  private VelocityTracker velocity;
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;
  private boolean dragging;

  public RecyclerView(Context context) {
    this(context, null);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
    scroller = new OverScroller(context);
    ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();
    minFling = config.getScaledMinimumFlingVelocity();
    maxFling = config.getScaledMaximumFlingVelocity();
  }

  /**
   * Accepts only a LinearLayoutManager, where the support library's RecyclerView takes any
   * LayoutManager subclass.
   */
  public void setLayoutManager(LinearLayoutManager layoutManager) {
    recycleAll();
    layout = layoutManager;
    layoutManager.mRecyclerView = this;
    requestLayout();
  }

  public void setAdapter(RecyclerAdapter adapter) {
    if (mAdapter != null) {
      mAdapter.observable.unregisterObserver(observer);
    }
    recycleAll();
    recycler = new ViewRecycler(this);
    mAdapter = adapter;
    if (adapter != null) {
      adapter.observable.registerObserver(observer);
    }
    scrollTo(0, 0);
    requestLayout();
  }

  public void addItemDecoration(RecyclerItemDecoration decoration) {
    decorations.add(decoration);
    requestLayout();
    invalidate();
  }

  /** Sets the measured size; for layout managers that measure the view themselves. */
  public static void setMeasuredDimension(RecyclerView view, int width, int height) {
    view.setMeasuredDimension(width, height);
  }

  void attach(View view) {
    addViewInLayout(view, -1, view.getLayoutParams(), true);
  }

  void detach(View view) {
    removeViewInLayout(view);
    recycler.recycleView(view);
  }

  private void recycleAll() {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      detach(getChildAt(i));
    }
    if (layout != null) {
      layout.forget();
    }
  }

  private boolean vertical() {
    return layout == null || layout.mOrientation == VERTICAL;
  }

  private int scrollRange() {
    if (layout == null) {
      return 0;
    }
    return Math.max(0, layout.contentLength() - (vertical() ? getHeight() : getWidth()));
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    if (layout == null) {
      setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
          getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    } else {
      layout.onMeasure(recycler, widthSpec, heightSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (layout == null) {
      return;
    }
    if (changed) {
      layout.forget();
    }
    int range = scrollRange();
    if (vertical() ? getScrollY() > range : getScrollX() > range) {
      scrollTo(vertical() ? 0 : range, vertical() ? range : 0);
    }
    layout.fill(true);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (layout != null && !isInLayout()) {
      layout.fill(false);
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (RecyclerItemDecoration decoration : decorations) {
      decoration.onDraw(canvas, this);
    }
  }

  @Override
  protected int computeVerticalScrollRange() {
    return layout != null && vertical() ? layout.contentLength() : super.computeVerticalScrollRange();
  }

  @Override
  protected int computeHorizontalScrollRange() {
    return layout != null && !vertical() ? layout.contentLength() : super.computeHorizontalScrollRange();
  }

  /**
   * Scrolling moves the View's own scroll offset through scrollTo and then refills children in
   * onScrollChanged. The support library's RecyclerView works differently: it offsets its
   * children, and its scrollTo only logs a warning without moving anything, so getScrollX and
   * getScrollY stay 0 there but not here.
   */
  private void scrollByClamped(int delta) {
    int range = scrollRange();
    if (vertical()) {
      scrollTo(0, Math.max(0, Math.min(range, getScrollY() + delta)));
    } else {
      scrollTo(Math.max(0, Math.min(range, getScrollX() + delta)), 0);
    }
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidateOnAnimation();
    }
  }

  private boolean startsDrag(MotionEvent event) {
    float dx = Math.abs(event.getX() - downX);
    float dy = Math.abs(event.getY() - downY);
    return vertical() ? dy > touchSlop && dy > dx : dx > touchSlop && dx > dy;
  }

  private void startDrag(MotionEvent event) {
    dragging = true;
    lastX = event.getX();
    lastY = event.getY();
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (layout == null) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        dragging = !scroller.isFinished();
        scroller.forceFinished(true);
        if (dragging) {
          startDrag(event);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && startsDrag(event) && scrollRange() > 0) {
          startDrag(event);
        }
        break;
      default:
        dragging = false;
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (layout == null) {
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
        scroller.forceFinished(true);
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && startsDrag(event) && scrollRange() > 0) {
          startDrag(event);
        }
        if (dragging) {
          scrollByClamped((int) (vertical() ? lastY - event.getY() : lastX - event.getX()));
          lastX = event.getX();
          lastY = event.getY();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          velocity.computeCurrentVelocity(1000, maxFling);
          int speed = (int) -(vertical() ? velocity.getYVelocity() : velocity.getXVelocity());
          if (Math.abs(speed) > minFling) {
            int range = scrollRange();
            scroller.fling(getScrollX(), getScrollY(), vertical() ? 0 : speed, vertical() ? speed : 0,
                0, vertical() ? 0 : range, 0, vertical() ? range : 0);
            postInvalidateOnAnimation();
          }
        }
        // fall through
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        velocity.recycle();
        velocity = null;
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    // Gives wrap-content params even when no layout manager is set. The support library instead
    // asks the LayoutManager for them and throws IllegalStateException when none is set; it does
    // the same in both generateLayoutParams overloads.
    return new RecyclerLayoutParams(-2, -2);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new RecyclerLayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new RecyclerLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof RecyclerLayoutParams;
  }
}
