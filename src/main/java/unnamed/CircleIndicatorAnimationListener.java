/*
 * Copies each animation frame's value into the indicator view's scrollPosition and invalidates the
 * view so it redraws at that position.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.instore.consumer.ui.CircleIndicatorView;

public final class CircleIndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private CircleIndicatorView circleIndicatorView;

    public CircleIndicatorAnimationListener(CircleIndicatorView circleIndicatorView) {
        this.circleIndicatorView = circleIndicatorView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other type fails this cast.
        this.circleIndicatorView.scrollPosition = (float) animator.getAnimatedValue();
        this.circleIndicatorView.invalidate();
    }
}
