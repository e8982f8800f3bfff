/*
 * Horizontal strip holding a TabLayout's tab views; it draws a coloured bar of indicatorHeight
 * pixels under the selected tab. The bar's edges live in indicatorLeft and indicatorRight, with -1
 * meaning hidden. updateIndicatorPosition sets them from the selected child and positionOffset
 * during swipes, while animateToPosition slides them to a new tab. Changes to the edges or the
 * colour post an invalidate so draw repaints. onMeasure also evens out tab widths in one TabLayout
 * configuration and writes back to the TabLayout when the tabs don't fit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

public final class TabIndicatorLayout extends LinearLayout {
    public int indicatorHeight;
    private int indicatorLeft;
    private int indicatorRight;
    private AnimatorWrapper animator;
    private final Paint paint;
    public float positionOffset;
    /**
     * -1 until a tab is selected, so updateIndicatorPosition finds no child and hides the bar.
     */
    public int selectedPosition;
    private TabLayout tabLayout;

    public TabIndicatorLayout(TabLayout tabLayout, Context context) {
        super(context);
        this.selectedPosition = -1;
        this.indicatorLeft = -1;
        this.indicatorRight = -1;
        this.tabLayout = tabLayout;
        // ViewGroups skip their own drawing by default; without this, draw would never paint the
        // indicator.
        setWillNotDraw(false);
        this.paint = new Paint();
    }

    public final void setSelectedIndicatorColor(int indicatorColor) {
        if (this.paint.getColor() != indicatorColor) {
            this.paint.setColor(indicatorColor);
            ViewCompat.postInvalidate(this);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean needsUpdate;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Equal tab widths are applied only for an exact width and when the TabLayout's mMode and
        // mTabGravity fields are both 1.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && this.tabLayout.mMode == 1) {
            TabLayout tabLayout = this.tabLayout;
            if (this.tabLayout.mTabGravity == 1) {
                int origWidth;
                // Finds the widest visible child; invisible and gone children don't set the width
                // but still count in count.
                int count = getChildCount();
                int origWidth2 = 0;
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        origWidth = Math.max(origWidth2, child.getMeasuredWidth());
                    } else {
                        origWidth = origWidth2;
                    }
                    origWidth2 = origWidth;
                }
                if (origWidth2 > 0) {
                    needsUpdate = false;
                    // Every child, visible or not, must fit at the widest width inside the
                    // measured width less twice dpToPx(16). For example, three tabs at 100 px need 300
                    // <= width - 2*dpToPx(16).
                    if (origWidth2 * count <= (getMeasuredWidth() - (tabLayout.dpToPx(16) * 2))) {
                        for (int i = 0; i < count; i++) {
                            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                            // Only children whose width or weight differ flag a change, so the
                            // second measure pass runs only when needed.
                            if (lp.width != origWidth2 || lp.weight != 0.0f) {
                                lp.width = origWidth2;
                                lp.weight = 0.0f;
                                needsUpdate = true;
                            }
                        }
                    } else {
                        // The tabs don't fit, so mTabGravity is set to 0 and updateTabViews(false) is called; the layout
                        // is then measured again.
                        tabLayout.mTabGravity = 0;
                        tabLayout.updateTabViews(false);
                        needsUpdate = true;
                    }
                    if (needsUpdate) {
                        // Measures again so the children take the new widths, or the views rebuilt
                        // by updateTabViews.
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With no running animation, the bar is placed directly from the new child bounds.
        if (this.animator == null || this.animator.animator.isFinished()) {
            updateIndicatorPosition();
            return;
        }
        // A running animation is aborted and restarted toward selectedPosition so it ends on the
        // child bounds from this layout.
        this.animator.animator.abortAnimation();
        int remaining = Math.round(((float) this.animator.animator.getStartTime()) * (1.0f - this.animator.animator.getCurrVelocity()));
        animateToPosition(this.selectedPosition, remaining);
    }

    public final void updateIndicatorPosition() {
        View selectedTitle = getChildAt(this.selectedPosition);
        int left;
        int right;
        // A missing child, or one not yet laid out with a width, hides the bar with -1.
        if (selectedTitle == null || selectedTitle.getWidth() <= 0) {
            left = -1;
            right = -1;
        } else {
            int left2 = selectedTitle.getLeft();
            int right2 = selectedTitle.getRight();
            // Example: selected child at 100..200, next at 200..320, positionOffset 0.25 gives
            // left 200*0.25+100*0.75 = 125 and right 320*0.25+200*0.75 = 230. A zero offset or the
            // last tab uses the selected child alone.
            if (this.positionOffset <= 0.0f || this.selectedPosition >= getChildCount() - 1) {
                left = left2;
                right = right2;
            } else {
                View nextTitle = getChildAt(this.selectedPosition + 1);
                left = (int) ((((float) nextTitle.getLeft()) * this.positionOffset) + (((float) left2) * (1.0f - this.positionOffset)));
                right = (int) ((((float) nextTitle.getRight()) * this.positionOffset) + (((float) right2) * (1.0f - this.positionOffset)));
            }
        }
        setIndicatorPosition(left, right);
    }

    final void setIndicatorPosition(int left, int right) {
        // Invalidates only when an edge changes, so repeated calls with the same bounds don't
        // repaint.
        if (left != this.indicatorLeft || right != this.indicatorRight) {
            this.indicatorLeft = left;
            this.indicatorRight = right;
            ViewCompat.postInvalidate(this);
        }
    }

    /**
     * position must be a valid child index; getChildAt returns null otherwise and the next line
     * throws. Adjacent moves slide from the current indicator. Longer jumps start as a zero-width
     * point dpToPx(24) beyond the target, on the side facing the old selection. draw() shows nothing
     * until the bar widens.
     */
    public final void animateToPosition(int position, int duration) {
        boolean isRtl;
        // Direction 1 is right-to-left, which mirrors the side a long jump starts from.
        if (ViewCompat.getLayoutDirection(this) == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        View targetView = getChildAt(position);
        int targetLeft = targetView.getLeft();
        int targetRight = targetView.getRight();
        int rangeLeft;
        int rangeRight;
        // Example: left-to-right, jumping from tab 0 to tab 3 starts both edges at the target's
        // left minus dpToPx(24), then widens the bar out to the target.
        if (Math.abs(position - this.selectedPosition) <= 1) {
            rangeLeft = this.indicatorLeft;
            rangeRight = this.indicatorRight;
        } else {
            final int offset = this.tabLayout.dpToPx(24);
            if (position < this.selectedPosition) {
                if (!isRtl) {
                    rangeRight = targetRight + offset;
                    rangeLeft = rangeRight;
                } else {
                    rangeRight = targetLeft - offset;
                    rangeLeft = rangeRight;
                }
            } else if (isRtl) {
                rangeRight = targetRight + offset;
                rangeLeft = rangeRight;
            } else {
                rangeRight = targetLeft - offset;
                rangeLeft = rangeRight;
            }
        }
        // When the indicator already sits on the target bounds, no animator is created and the
        // stored one is kept.
        if (rangeLeft != targetLeft || rangeRight != targetRight) {
            TabLayout tabLayout = this.tabLayout;
            AnimatorWrapper slidingAnimation = AnimatorFactory.create();
            // The animation is stored both in the TabLayout's mIndicatorAnimator field and in this.animator.
            tabLayout.mIndicatorAnimator = slidingAnimation;
            slidingAnimation.setInterpolator(Interpolation.DEFAULT);
            slidingAnimation.setDuration(duration);
            slidingAnimation.setScale(0.0f, 1.0f);
            slidingAnimation.addListener(new RangeUpdater(this, rangeLeft, targetLeft, rangeRight, targetRight));
            slidingAnimation.animator.setListener(new AnimatorEndListener(slidingAnimation, new ResetState(this, position)));
            slidingAnimation.animator.reset();
            // Kept so onLayout can abort and restart the slide when layout changes mid-animation.
            this.animator = slidingAnimation;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The bar fills the bottom indicatorHeight pixels between the edges; the -1 hidden state
        // fails the first test.
        if (this.indicatorLeft >= 0 && this.indicatorRight > this.indicatorLeft) {
            canvas.drawRect((float) this.indicatorLeft, (float) (getHeight() - this.indicatorHeight), (float) this.indicatorRight, (float) getHeight(), this.paint);
        }
    }
}
