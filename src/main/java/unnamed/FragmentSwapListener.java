package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FragmentSwapListener extends AnimatorListenerAdapter {

    private HomeFragment home;
    private BaseFragment target;

    FragmentSwapListener(HomeFragment home, BaseFragment target) {
        this.home = home;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        home.getChildFragmentManager().beginTransaction()
                .replace(2131624281, target).commit();
    }
}
