/*
 * Makes the transaction card's container visible the moment the circular reveal starts.
 * RevealOnLayoutListener hides it beforehand, so it appears no earlier.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartListener extends AnimatorListenerAdapter {
    private TransactionStateFragment fragment;

    ShowOnStartListener(TransactionStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        fragment.container.setVisibility(View.VISIBLE);
    }
}
