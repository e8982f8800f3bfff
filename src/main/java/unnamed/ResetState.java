/*
 * Puts the tab indicator back at the position given at construction with zero scroll offset; reset
 * and release do exactly the same.
 */
package unnamed;

final class ResetState extends ViewCompatHelper {
    private TabIndicatorLayout target;
    private int value;

    ResetState(TabIndicatorLayout target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void reset() {
        this.target.selectedPosition = this.value;
        this.target.positionOffset = 0.0f;
    }

    @Override
    public final void release() {
        this.target.selectedPosition = this.value;
        this.target.positionOffset = 0.0f;
    }
}
