/*
 * Animation listener that moves a TabIndicatorLayout's indicator on each update. It blends two
 * coordinate pairs: the first argument runs from offsetX2 toward offsetX3, the second from
 * offsetY2 toward offsetY3.
 */
package unnamed;

final class RangeUpdater implements AnimationListener {
    private int offsetX2;
    private int offsetX3;
    private int offsetY2;
    private int offsetY3;
    private TabIndicatorLayout target;

    RangeUpdater(TabIndicatorLayout tabIndicatorLayout, int i, int i2, int i3, int i4) {
        this.target = tabIndicatorLayout;
        this.offsetX2 = i;
        this.offsetX3 = i2;
        this.offsetY2 = i3;
        this.offsetY3 = i4;
    }

    @Override
    public final void onAnimationUpdate(AnimatorWrapper animatorWrapper) {
        // The blend fraction is read from the wrapped animator's getCurrVelocity() value.
        float animatedFraction = animatorWrapper.animator.getCurrVelocity();
        this.target.setIndicatorPosition(Interpolation.lerp(this.offsetX2, this.offsetX3, animatedFraction), Interpolation.lerp(this.offsetY2, this.offsetY3, animatedFraction));
    }
}
