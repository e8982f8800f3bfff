/*
 * Runs once after the next global layout of the consent fragment's scroll view: it unregisters
 * itself and then has the fragment update its buttons.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.apps.instore.consumer.ui.onboarding.consent.ConsentActivity.ConsentFragment;

public final class ConsentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ConsentFragment fragment;

    public ConsentLayoutListener(ConsentFragment consentFragment) {
        this.fragment = consentFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first stops later layout passes from calling updateButtons again.
        this.fragment.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.updateButtons();
    }
}
