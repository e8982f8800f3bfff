/*
 * Runs once: on the first layout pass it unregisters itself, then plays every entrance animation
 * together in one AnimatorSet with staggered start delays. The store image scales up, the
 * container is revealed, the step image fades in, and the title and subtitle slide up while fading
 * in. Each view is hidden before the set starts, so nothing shows before its own animation begins.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Starts the reveal animations of the transaction card once its view has been laid out, then
 * loads the step image at the laid out size.
 */
final class RevealOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private TransactionStateFragment fragment;
    private View rootView;

    RevealOnLayoutListener(TransactionStateFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layout passes don't replay the animation. On KitKat and newer, a
        // view that is no longer attached skips the animation entirely.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !rootView.isAttachedToWindow()) {
            return;
        }
        final TransactionStateFragment fragment = this.fragment;
        MotionInterpolator interpolator = new MotionInterpolator();
        AnimatorSet imageSet = new AnimatorSet();
        // The store image grows from 0.3 to full size over 167 ms after a 250 ms delay. Its scale
        // is set to 0 first so it stays hidden during the delay.
        imageSet.playTogether(
                ObjectAnimator.ofFloat(fragment.storeImage, View.SCALE_X, new float[] {
                        0.3F, 1.0F
                }), ObjectAnimator.ofFloat(fragment.storeImage, View.SCALE_Y, new float[] {
                        0.3F, 1.0F
                }));
        imageSet.setDuration(167L);
        imageSet.setInterpolator(interpolator);
        imageSet.setStartDelay(250L);
        fragment.storeImage.setScaleX(0.0F);
        fragment.storeImage.setScaleY(0.0F);
        Animator revealAnimator;
        // From API 21, a circular reveal grows from the container's center to a radius equal to
        // its longer side, so a 400 by 300 container reaches radius 400, past every corner. The
        // container starts invisible until ShowOnStartListener shows it. Older versions fade it in
        // over 50 ms instead.
        if (Build.VERSION.SDK_INT >= 21) {
            revealAnimator = ViewAnimationUtils.createCircularReveal(fragment.container,
                    fragment.container.getWidth() / 2, fragment.container.getHeight() / 2, 0.0F,
                    Math.max(fragment.container.getWidth(), fragment.container.getHeight()));
            revealAnimator.setDuration(333L);
            revealAnimator.addListener(new ShowOnStartListener(fragment));
            fragment.container.setVisibility(View.INVISIBLE);
        } else {
            revealAnimator = ObjectAnimator.ofFloat(fragment.container, View.ALPHA, new float[] {
                    0.0F, 1.0F
            });
            revealAnimator.setDuration(50L);
            fragment.container.setAlpha(0.0F);
        }
        // Either kind of reveal starts 83 ms after the set begins.
        revealAnimator.setStartDelay(83L);
        // The step image fades in over 83 ms after an 83 ms delay.
        Animator stepAnimator = ObjectAnimator.ofFloat(fragment.stepImage, View.ALPHA, new float[] {
                0.0F, 1.0F
        });
        stepAnimator.setDuration(83L);
        stepAnimator.setStartDelay(83L);
        fragment.stepImage.setAlpha(0.0F);
        AnimatorSet titleSet = new AnimatorSet();
        // The title starts one title-height below its place, a height only known after layout, and
        // rises while fading in over 167 ms from 117 ms.
        Animator slideAnimator = ObjectAnimator.ofFloat(fragment.titleText, View.TRANSLATION_Y,
                new float[] {
                        fragment.titleText.getHeight(), 0.0F
                });
        slideAnimator.setInterpolator(interpolator);
        titleSet.playTogether(ObjectAnimator.ofFloat(fragment.titleText, View.ALPHA, new float[] {
                0.0F, 1.0F
        }), slideAnimator);
        titleSet.setDuration(167L);
        titleSet.setStartDelay(117L);
        fragment.titleText.setAlpha(0.0F);
        // The subtitle reuses the title's animators through clone and setTarget, including the
        // title's slide distance, and starts 50 ms later at 167 ms.
        AnimatorSet subtitleSet = titleSet.clone();
        subtitleSet.setTarget(fragment.subtitleText);
        subtitleSet.setStartDelay(167L);
        fragment.subtitleText.setAlpha(0.0F);
        AnimatorSet allSet = new AnimatorSet();
        allSet.playTogether(titleSet, subtitleSet, stepAnimator, revealAnimator, imageSet);
        allSet.start();
        Uri uri = FifeImageUrlUtil.getFifeUrl(fragment.store.logoUrl,
                fragment.stepImage.getWidth(), fragment.stepImage.getHeight());
        // When no logo URI is produced, the step image keeps its current drawable.
        if (uri != null) {
            UrlImageDrawable drawable = new UrlImageDrawable(fragment.getContext(), 0);
            drawable.loadUrl(uri.toString());
            fragment.stepImage.setImageDrawable(drawable);
        }
    }
}
