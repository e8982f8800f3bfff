/*
 * Forwards each animation frame to the layout's collapsing text helper, using the animator's
 * current x value as the expansion fraction.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;

public final class TextInputLayoutCallback implements AnimationListener {
    private TextInputLayout layout;

    public TextInputLayoutCallback(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(AnimatorWrapper animatorWrapper) {
        layout.mCollapsingTextHelper.setExpansionFraction(animatorWrapper.animator.getCurrX());
    }
}
