/*
 * Hosts the onboarding setup fragments in one container and moves between them as each fragment
 * reports that it is done. The first fragment is chosen in onCreate from whether the account has a
 * consumer email. After that, navigateTo is called with the class of the fragment being left and
 * picks the next one: ProfileGateFragment leads to PhotoChooserFragment, then OwnerInfoFragment,
 * then PaymentInstrumentFragment, then SetupDone, and finally the next onboarding activity. While
 * resumed, the activity also holds a receiver for photo upload failure broadcasts.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.setup;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import unnamed.AnalyticsHelper;
import unnamed.BaseFragment;
import unnamed.CommonBaseActivity;
import unnamed.ConsumerManager;
import unnamed.FragmentNavigator;
import unnamed.FragmentTransactionWrapper;
import unnamed.InstrumentManager;
import unnamed.InstrumentManagerFragment;
import unnamed.OrderedBroadcastAbortReceiver;
import unnamed.OnboardingStateHelper;
import unnamed.OwnerInfoFragment;
import unnamed.PaymentInstrumentFragment;
import unnamed.PhotoChooserFragment;
import unnamed.PhotoUploadStateStore;
import unnamed.ProfileGateFragment;

/**
 * Activity hosting the onboarding setup fragments.
 */
public class SetupActivity extends CommonBaseActivity implements FragmentNavigator {
  private ConsumerManager accountStore;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives while the activity
     * is in the foreground.
     */
    private BroadcastReceiver photoUploadReceiver = new OrderedBroadcastAbortReceiver(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InstrumentManagerFragment.addToActivity(this);
    InstrumentManager.getInstance((Context) this).loadInstruments(this);
    setContentView(R.layout.activity_setup);
      this.accountStore = ConsumerManager.getInstance(this);
    // Only a fresh start with an empty container adds a fragment; on recreation the fragment
    // manager restores the old fragment, and adding here would stack a second one on top.
    if (savedInstanceState == null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
        BaseFragment firstFragment;
        // The profile gate is shown when there is no account name or the stored consumer email is
        // null or empty; otherwise setup starts at photo choice.
        if (TextUtils.isEmpty((this.accountStore.accountName == null ? null : this.accountStore.settings.consumerEmail))) {
            firstFragment = new ProfileGateFragment();
        } else {
            firstFragment = new PhotoChooserFragment();
        }
        // The canonical class name is used as the tag, which is what findFragmentByTag relies on
        // later when leaving PhotoChooserFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
        firstFragment, firstFragment.getClass().getCanonicalName())
                .commit();
        AnalyticsHelper.trackScreen(this, firstFragment.getClass());
    }
  }

  @Override
  public final <F extends BaseFragment> void navigateTo(Class<F> destination) {
      // The argument names the fragment being left, not the one to show, so each branch opens the
      // step that follows it.
      if (destination == OwnerInfoFragment.class) {
          showFragment(new PaymentInstrumentFragment(), true, 1);
          return;
      }
      // Navigations from Payment instrument fragment
      if (destination == PaymentInstrumentFragment.class) {
          Account account = this.accountStore.getAccount();
          if (account != null) {
              PhotoUploadStateStore.getInstance(getApplicationContext()).getState(account.name);
          } else {
              InstoreLogger.logWtf("SetupActivity", "current account is null");
          }
          showFragment(new SetupDone(), true, 1);
          return;
      }
      if (destination == SetupDone.class) {
          // The last step leaves this activity: the next onboarding screen starts and finish()
          // takes setup off the back stack.
          startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
          finish();
          return;
      }

      // navigation from photo chooser fragment
      if (destination == PhotoChooserFragment.class) {
          BaseFragment fragment = new OwnerInfoFragment();
          // On Lollipop and older, the plain slide animation is used with no shared-element
          // transition.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
              showFragment(fragment, true, 1);
              return;
          }
          // Found by its canonical-name tag. Both onCreate and showFragment add fragments under
          // that tag.
          PhotoChooserFragment originFragment = (PhotoChooserFragment) getSupportFragmentManager().findFragmentByTag(PhotoChooserFragment.class.getCanonicalName());
    FragmentTransactionWrapper ft = getSupportFragmentManager().beginTransaction();
    // Fade animations go with the shared-element transition instead of the slide used elsewhere.
    applyTransition(ft, 0);
          if (Build.VERSION.SDK_INT > 21) {
              TransitionInflater transitionInflater = TransitionInflater.from(this);
              Transition exiting = transitionInflater.inflateTransition(R.transition.transition);
              Transition entering = transitionInflater.inflateTransition(R.transition.return_transition);
              originFragment.setExitTransition(exiting);
              fragment.setSharedElementEnterTransition(entering);
              originFragment.setReenterTransition(entering);
              fragment.setEnterTransition(exiting);
              // The source photo view is paired with the view in the new fragment whose transition
              // name is "profilePhoto", so the photo appears to move between screens.
              ft.addSharedElement(originFragment.portraitFragment.photoView, "profilePhoto");
          }
          ft.replace(R.id.fragment_container, fragment, OwnerInfoFragment.class.getCanonicalName())
                  .addToBackStack(null);
          ft.commit();
          AnalyticsHelper.trackScreen(this, OwnerInfoFragment.class);
          return;
      }
      if (destination == ProfileGateFragment.class) {
          // Leaving the profile gate is not added to the back stack, so Back from photo choice
          // does not return to the gate.
          showFragment(new PhotoChooserFragment(), false, 0);
      }
  }

  @Override
  protected void onResume() {
      // Must stay paired with the unregister in onPause. Unregistering a receiver that was never
      // registered throws.
      this.registerReceiver(photoUploadReceiver,
                  new IntentFilter("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_FAILURE"));
      super.onResume();
  }

  @Override
  protected void onPause() {
      this.unregisterReceiver(photoUploadReceiver);
      super.onPause();
  }

  /**
   * Replaces the container's fragment, tags it with its canonical class name, and optionally adds
   * the step to the back stack. The transition value picks the animations in applyTransition.
   */
  private final void showFragment(BaseFragment fragment, boolean addToBackStack, int transition) {
      FragmentTransactionWrapper ft = getSupportFragmentManager().beginTransaction();
      applyTransition(ft, transition);
      ft.replace(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName());
      if (addToBackStack) {
          ft.addToBackStack(null);
      }
      AnalyticsHelper.trackScreen(this, fragment.getClass());
      ft.commit();
  }

  /**
   * Passes enter, exit, pop-enter and pop-exit animations in that order: 0 fades in both
   * directions, and 1 slides forward and reverses on Back. Any other value logs a warning and
   * leaves the transaction's default animations.
   */
  private static void applyTransition(FragmentTransactionWrapper ft, int transition) {
      switch (transition) {
          case 0:
              ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                      android.R.anim.fade_in, android.R.anim.fade_out);
              return;
          case 1:
              ft.setCustomAnimations(R.anim.in_from_end, R.anim.out_to_start,
                      R.anim.in_from_start, R.anim.out_to_end);
              return;
          default:
              InstoreLogger.logWarning("SetupActivity", "unknown animation type");
              return;
      }
  }
}
