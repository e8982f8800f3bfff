/*
 * Presents a ScrollerBase through animator-style calls: setPosition forwards to startScroll,
 * setScale to setRange and setDuration to setStart. addListener installs the listener, wrapped
 * together with this wrapper, as the scroller's callback.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class AnimatorWrapper{
	public final ScrollerBase animator;

	AnimatorWrapper(ScrollerBase scrollerBase){
		animator = scrollerBase;
	}

	public final void setInterpolator(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	public final void addListener(AnimationListener animationListener) {
		animator.setCallback(new WrappedAnimationListener(this, animationListener));
	}

	public final void setPosition(int startX, int startY) {
		animator.startScroll(startX, startY);
	}

	public final void setScale(float scaleX, float scaleY) {
		animator.setRange(scaleX, scaleY);
	}

	public final void setDuration(int duration) {
		animator.setStart(duration);
	}
}
