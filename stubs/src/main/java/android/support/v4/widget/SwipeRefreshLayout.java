// Stand-in for the support library's SwipeRefreshLayout: a pull down on its content, when the content is at its top, shows a spinner and calls the refresh listener; setRefreshing shows or hides the spinner.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.RefreshListener;

public class SwipeRefreshLayout extends FrameLayout {
  /** Called when a pull starts a refresh. */
  public RefreshListener onRefreshListener;
  private final ProgressBar spinner;
  private final int touchSlop;
  /** How far the content must be pulled to refresh. */
  private final float trigger;
  private boolean refreshing;
  private boolean pulling;
  private float downY;

  public SwipeRefreshLayout(Context context) {
    this(context, null);
  }

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    trigger = 64 * density;
    spinner = new ProgressBar(context);
    spinner.setIndeterminate(true);
    spinner.setVisibility(GONE);
    LayoutParams lp = new LayoutParams((int) (40 * density), (int) (40 * density),
        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    lp.topMargin = (int) (16 * density);
    addView(spinner, lp);
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    if (child != spinner && spinner != null) {
      // The spinner stays the last child so it is drawn over the content.
      spinner.bringToFront();
    }
  }

  /** Sets the spinner's color from the first of the color resources. */
  public void setColorSchemeResources(int... colorResIds) {
    if (colorResIds.length > 0) {
      spinner.setIndeterminateTintList(
          ColorStateList.valueOf(getResources().getColor(colorResIds[0], getContext().getTheme())));
    }
  }

  /** Shows or hides the refreshing spinner; the listener is not called. */
  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
    pulling = false;
    spinner.setTranslationY(0);
    spinner.setVisibility(refreshing ? VISIBLE : GONE);
  }

  private boolean canChildScrollUp() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != spinner && child.canScrollVertically(-1)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!isEnabled() || refreshing || canChildScrollUp()) {
      return false;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      pulling = false;
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop) {
      pulling = true;
    }
    return pulling;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || refreshing) {
      return false;
    }
    float pulled = event.getY() - downY;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        return !canChildScrollUp();
      case MotionEvent.ACTION_MOVE:
        pulling = pulled > touchSlop;
        spinner.setVisibility(pulling ? VISIBLE : GONE);
        spinner.setTranslationY(Math.min(pulled, trigger) - trigger);
        return true;
      case MotionEvent.ACTION_UP:
        if (pulling && pulled >= trigger) {
          setRefreshing(true);
          if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
          }
          return true;
        }
        setRefreshing(false);
        return true;
      default:
        setRefreshing(false);
        return true;
    }
  }
}
