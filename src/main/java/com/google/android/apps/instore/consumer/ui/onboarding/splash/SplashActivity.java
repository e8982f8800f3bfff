/*
 * Hosts the splash screen layout and attaches a Play Services check; the screen's content reports
 * readiness through onReadyToNavigate.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.splash;

import android.os.Bundle;

import com.google.android.apps.instore.consumer.R;

import unnamed.CommonBaseActivity;
import unnamed.ConsumerManager;
import unnamed.OnboardingStateHelper;
import unnamed.PlayServicesCheckFragment;
import unnamed.SplashNavigator;

/**
 * Shows the splash screen and moves on once the account is whitelisted.
 */
public class SplashActivity extends CommonBaseActivity implements SplashNavigator {

  private ConsumerManager accountHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountHelper = ConsumerManager.getInstance(this);

    setContentView(R.layout.consumer_splashactivity);

    PlayServicesCheckFragment.attachTo(this);
  }

  @Override
  public final void onReadyToNavigate() {
    // A non-whitelisted account stays on the splash; otherwise the next onboarding screen starts
    // and finish() drops the splash from the back stack.
    if (accountHelper.isWhitelisted()) {
      startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
      finish();
    }
  }
}
