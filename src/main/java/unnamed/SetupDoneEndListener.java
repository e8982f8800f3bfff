/*
 * Runs when the setup outro animation ends; SetupDoneIntroListener attaches it. It copies
 * SetupDone's pending upload status into uploadStatus and then calls setDisplayStatus(false).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupDone;

public final class SetupDoneEndListener extends AnimatorListenerAdapter
  {
    private SetupDone setupDone;
    
    SetupDoneEndListener(SetupDone setupDone)
    {
      this.setupDone = setupDone;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
      super.onAnimationEnd(animation);
      // uploadStatus must take pendingStatus before setDisplayStatus(false), so the refresh sees
      // the new status.
      this.setupDone.uploadStatus = this.setupDone.pendingStatus;
      this.setupDone.setDisplayStatus(false);
    }
  }
