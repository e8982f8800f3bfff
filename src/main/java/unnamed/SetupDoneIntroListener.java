/*
 * Decides what happens each time the setup intro animation ends. Every time, it sets an 800 ms
 * start delay on the finished animator. Upload status 2 starts the given set again. Status 6
 * builds a two-stage outro: the first and third step icons slide to the second icon's center while
 * the rings and third label fade out. Next, either all icons shrink away, when the pending status
 * is 1, or the second icon grows and moves onto the footer. Other statuses start nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupDone;

public final class SetupDoneIntroListener extends AnimatorListenerAdapter
  {
    private SetupDone setupDone;
    private AnimatorSet animatorSet;
    
    public SetupDoneIntroListener(SetupDone setupDone, AnimatorSet animatorSet)
    {
      this.setupDone = setupDone;
      this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
      super.onAnimationEnd(animation);
      // The delay affects only later starts of this animator, not the run that just ended.
      animation.setStartDelay(800L);
      if(2 == this.setupDone.uploadStatus)
      {
        this.animatorSet.start();
        return;
      }
      
      if(6 == this.setupDone.uploadStatus)
      {
        SetupDone setupDone = this.setupDone;
        View stepOneIcon = setupDone.stepOneIcon;
        View stepTwoIcon = setupDone.stepTwoIcon;
        View stepThreeIcon = setupDone.stepThreeIcon;
        View stepOneRing = setupDone.stepOneRing;
        View stepTwoRing = setupDone.stepTwoRing;
        TextView stepThreeLabel = setupDone.stepThreeLabel;
        // One scratch array is reused for every center lookup.
        int[] coords = new int[2];
        int stepOneCenter = SetupDone.getCenterX(stepOneIcon, coords);
        int stepTwoCenter = SetupDone.getCenterX(stepTwoIcon, coords);
        int stepThreeCenter = SetupDone.getCenterX(stepThreeIcon, coords);
        
        // Each target is the difference between centers; if step one is centered at 100 and step
        // two at 300, step one moves by 200.
        Animator slideStepOne = ObjectAnimator.ofFloat(stepOneIcon, View.TRANSLATION_X, new float[] { stepTwoCenter - stepOneCenter });
        slideStepOne.setInterpolator(SetupDone.accelerateInterpolator);
        Animator slideStepThree = ObjectAnimator.ofFloat(stepThreeIcon, View.TRANSLATION_X, new float[] { stepTwoCenter - stepThreeCenter });
        slideStepThree.setInterpolator(SetupDone.accelerateInterpolator);
        Animator fadeStepOne = ObjectAnimator.ofFloat(stepOneRing, View.ALPHA, new float[] { 0.0f });
        Animator fadeStepTwo = ObjectAnimator.ofFloat(stepTwoRing, View.ALPHA, new float[] { 0.0f });
        Animator fadeStepThree = ObjectAnimator.ofFloat(stepThreeLabel, View.ALPHA, new float[] { 0.0f });
        AnimatorSet slideAndFadeSet = new AnimatorSet();
        slideAndFadeSet.playTogether(slideStepOne, slideStepThree, fadeStepOne, fadeStepTwo, fadeStepThree);
        
        AnimatorSet shrinkExpandSet = new AnimatorSet();
        // Pending status 1 collapses all three icons to zero scale.
        if(1 == setupDone.pendingStatus)
        {
          shrinkExpandSet.playTogether(ObjectAnimator.ofFloat(stepTwoIcon, View.SCALE_X, new float[] { 0.0f }),
                                       ObjectAnimator.ofFloat(stepTwoIcon, View.SCALE_Y, new float[] { 0.0f }),
                                       ObjectAnimator.ofFloat(stepOneIcon, View.SCALE_X, new float[] { 0.0f }),
                                       ObjectAnimator.ofFloat(stepOneIcon, View.SCALE_Y, new float[] { 0.0f }),
                                       ObjectAnimator.ofFloat(stepThreeIcon, View.SCALE_X, new float[] { 0.0f }),
                                       ObjectAnimator.ofFloat(stepThreeIcon, View.SCALE_Y, new float[] { 0.0f }));
        }
        else
        {
          View footerView = setupDone.footerView;          
          int second = stepTwoIcon.getHeight();
          // The second icon is scaled to the footer's height; with a footer 120 tall and an icon
          // 40 tall the ratio is 3.0. Because the division is in float, a zero icon height gives
          // infinity or NaN rather than an exception.
          float ratio = (float) footerView.getHeight() / second;
          shrinkExpandSet.playTogether(ObjectAnimator.ofFloat(stepTwoIcon, View.SCALE_X, new float[] { ratio }),
                                       ObjectAnimator.ofFloat(stepTwoIcon, View.SCALE_Y, new float[] { ratio }),
                                       ObjectAnimator.ofFloat(stepTwoIcon, View.TRANSLATION_X, new float[] { 
                                                              SetupDone.getCenterX(footerView, coords) - SetupDone.getCenterX(stepTwoIcon, coords) }),
                                       ObjectAnimator.ofFloat(stepTwoIcon, View.TRANSLATION_Y, new float[] { 
                                                              SetupDone.getCenterY(footerView, coords) - SetupDone.getCenterY(stepTwoIcon, coords) }));
        }
        
        AnimatorSet outroAnim = new AnimatorSet();
        // Sliding and fading finish before the shrink or expand starts.
        outroAnim.playSequentially(new Animator[] { slideAndFadeSet, shrinkExpandSet });
        // When the outro ends, SetupDoneEndListener copies the pending status into uploadStatus.
        outroAnim.addListener(new SetupDoneEndListener(setupDone));
        outroAnim.start();
      }
    }
  }
