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
  public EditText mEditText;
  /** The error view; null while no error is shown. */
  public TextView mErrorView;
  /** Whether the character counter is shown. */
  public boolean mCounterEnabled;
  /** Draws the hint; its fraction is 0 for the floating hint and 1 for the hint in the field. */
  public final CollapsingTextHelper mCollapsingTextHelper;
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
    mCollapsingTextHelper = new CollapsingTextHelper(this);
    TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
    mCollapsingTextHelper.text = array.getText(0);
    array.recycle();
    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    mCollapsingTextHelper.collapsedTextSize = 12 * scaledDensity;
    mCollapsingTextHelper.expandedTextSize = 16 * scaledDensity;
    // The hint color is fixed here and is the same for the floating hint and the hint in the
    // field, where the library's TextInputLayout takes it from the field's hint colors and the
    // theme.
    mCollapsingTextHelper.collapsedColor = 0x8a000000;
    mCollapsingTextHelper.expandedColor = 0x8a000000;
    setAccessibilityDelegate(new TextInputLayoutAccessibilityDelegate(this));
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // A second EditText is added here as an ordinary child and ignored, unlike the library's
    // TextInputLayout, which throws IllegalArgumentException when it is given a second EditText.
    if (child instanceof EditText && mEditText == null) {
      mEditText = (EditText) child;
      if (TextUtils.isEmpty(mCollapsingTextHelper.text)) {
        mCollapsingTextHelper.text = mEditText.getHint();
      }
      mEditText.setHint(null);
      mCollapsingTextHelper.expandedTextSize = mEditText.getTextSize();
      mEditText.addTextChangedListener(new CounterTextWatcher(this));
      // Room above the field for the floating hint.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
      mCollapsingTextHelper.textPaint.setTextSize(mCollapsingTextHelper.collapsedTextSize);
      lp.topMargin = (int) (mCollapsingTextHelper.textPaint.descent() - mCollapsingTextHelper.textPaint.ascent());
      params = lp;
    }
    super.addView(child, index, params);
  }

  /** Floats the hint above the field when the field has text or focus, else puts it back. */
  public void updateLabelState(boolean animate) {
    if (mEditText == null) {
      return;
    }
    boolean focused = false;
    for (int state : getDrawableState()) {
      focused |= state == android.R.attr.state_focused;
    }
    float target = mEditText.length() > 0 || focused ? 0f : 1f;
    if (!animate || !isLaidOut()) {
      if (animator != null) {
        animator.animator.abortAnimation();
      }
      mCollapsingTextHelper.setExpansionFraction(target);
      return;
    }
    if (target == mCollapsingTextHelper.expandFraction) {
      return;
    }
    if (animator == null) {
      animator = AnimatorFactory.create();
      animator.setInterpolator(Interpolation.DEFAULT);
      animator.setDuration(200);
      animator.addListener(new TextInputLayoutCallback(this));
    }
    animator.animator.abortAnimation();
    animator.setScale(mCollapsingTextHelper.expandFraction, target);
    animator.animator.reset();
  }

  /** Shows the number of characters entered. */
  public void updateCounter(int length) {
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
    updateLabelState(true);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
    super.onLayout(changed, l, t, r, bottom);
    if (mEditText != null) {
      mCollapsingTextHelper.expandedBounds.set(mEditText.getLeft() + mEditText.getCompoundPaddingLeft(),
          mEditText.getTop() + mEditText.getCompoundPaddingTop(), mEditText.getRight() - mEditText.getCompoundPaddingRight(),
          mEditText.getBottom() - mEditText.getCompoundPaddingBottom());
      mCollapsingTextHelper.collapsedBounds.set(mEditText.getLeft() + mEditText.getCompoundPaddingLeft(), getPaddingTop(),
          mEditText.getRight() - mEditText.getCompoundPaddingRight(), mEditText.getTop());
      mCollapsingTextHelper.calculateBase();
      if (changed) {
        updateLabelState(false);
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (!TextUtils.isEmpty(mCollapsingTextHelper.text)) {
      float fraction = mCollapsingTextHelper.expandFraction;
      mCollapsingTextHelper.textPaint.setTextSize(
          mCollapsingTextHelper.collapsedTextSize + (mCollapsingTextHelper.expandedTextSize - mCollapsingTextHelper.collapsedTextSize) * fraction);
      canvas.drawText(mCollapsingTextHelper.text, 0, mCollapsingTextHelper.text.length(), mCollapsingTextHelper.currentX, mCollapsingTextHelper.currentY, mCollapsingTextHelper.textPaint);
    }
  }
}
