/*
 * Completes a deferred swap: once the outgoing fragment's exit animation ends, the target replaces
 * whatever fills HomeFragment's content container.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.instore.consumer.R;

final class FragmentSwapListener extends AnimatorListenerAdapter {

    private HomeFragment home;
    private BaseFragment target;

    FragmentSwapListener(HomeFragment home, BaseFragment target) {
        this.home = home;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Uses HomeFragment's child fragment manager, so only the fragment inside its container
        // changes.
        home.getChildFragmentManager().beginTransaction()
                .replace(R.id.home_content_container, target).commit();
    }
}
