// Stand-in for the support library's TextInputLayout: wraps an EditText, floating its hint above the field while the field has text or focus, with an optional character counter.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AnimatorFactory;
import unnamed.AnimatorWrapper;
import unnamed.CollapsingTextHelper;
import unnamed.CounterTextWatcher;
import unnamed.Interpolation;
import unnamed.TextInputLayoutAccessibilityDelegate;
import unnamed.TextInputLayoutCallback;

public class TextInputLayout extends LinearLayout {
  /** The wrapped field. */
  public EditText a;
  /** The error view; null while no error is shown. */
  public TextView b;
  /** Whether the character counter is shown. */
  public boolean c;
  /** Draws the hint; its fraction is 0 for the floating hint and 1 for the hint in the field. */
  public final CollapsingTextHelper d_2;
  private TextView counter;
  private AnimatorWrapper animator;

  public TextInputLayout(Context context) {
    this(context, null);
  }

  public TextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setWillNotDraw(false);
    setAddStatesFromChildren(true);
    d_2 = new CollapsingTextHelper(this);
    TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
    d_2.text = array.getText(0);
    array.recycle();
    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    d_2.collapsedTextSize = 12 * scaledDensity;
    d_2.expandedTextSize = 16 * scaledDensity;
    d_2.collapsedColor = 0x8a000000;
    d_2.expandedColor = 0x8a000000;
    setAccessibilityDelegate(new TextInputLayoutAccessibilityDelegate(this));
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child instanceof EditText && a == null) {
      a = (EditText) child;
      if (TextUtils.isEmpty(d_2.text)) {
        d_2.text = a.getHint();
      }
      a.setHint(null);
      d_2.expandedTextSize = a.getTextSize();
      a.addTextChangedListener(new CounterTextWatcher(this));
      // Room above the field for the floating hint.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
      d_2.textPaint.setTextSize(d_2.collapsedTextSize);
      lp.topMargin = (int) (d_2.textPaint.descent() - d_2.textPaint.ascent());
      params = lp;
    }
    super.addView(child, index, params);
  }

  /** Floats the hint above the field when the field has text or focus, else puts it back. */
  public void a(boolean animate) {
    if (a == null) {
      return;
    }
    boolean focused = false;
    for (int state : getDrawableState()) {
      focused |= state == android.R.attr.state_focused;
    }
    float target = a.length() > 0 || focused ? 0f : 1f;
    if (!animate || !isLaidOut()) {
      if (animator != null) {
        animator.animator.abortAnimation();
      }
      d_2.setExpansionFraction(target);
      return;
    }
    if (target == d_2.expandFraction) {
      return;
    }
    if (animator == null) {
      animator = AnimatorFactory.create();
      animator.setInterpolator(Interpolation.DEFAULT);
      animator.setDuration(200);
      animator.addListener(new TextInputLayoutCallback(this));
    }
    animator.animator.abortAnimation();
    animator.setScale(d_2.expandFraction, target);
    animator.animator.reset();
  }

  /** Shows the number of characters entered. */
  public void a(int length) {
    if (counter == null) {
      counter = new TextView(getContext());
      counter.setTextAppearance(android.R.style.TextAppearance_Material_Caption);
      counter.setGravity(android.view.Gravity.END);
      addView(counter);
    }
    counter.setText(String.valueOf(length));
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    a(true);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
    super.onLayout(changed, l, t, r, bottom);
    if (a != null) {
      d_2.expandedBounds.set(a.getLeft() + a.getCompoundPaddingLeft(),
          a.getTop() + a.getCompoundPaddingTop(), a.getRight() - a.getCompoundPaddingRight(),
          a.getBottom() - a.getCompoundPaddingBottom());
      d_2.collapsedBounds.set(a.getLeft() + a.getCompoundPaddingLeft(), getPaddingTop(),
          a.getRight() - a.getCompoundPaddingRight(), a.getTop());
      d_2.calculateBase();
      if (changed) {
        a(false);
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (!TextUtils.isEmpty(d_2.text)) {
      float fraction = d_2.expandFraction;
      d_2.textPaint.setTextSize(
          d_2.collapsedTextSize + (d_2.expandedTextSize - d_2.collapsedTextSize) * fraction);
      canvas.drawText(d_2.text, 0, d_2.text.length(), d_2.currentX, d_2.currentY, d_2.textPaint);
    }
  }
}
