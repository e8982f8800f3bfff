package com.google.android.apps.instore.consumer.ui.onboarding.accountpicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.R;

import unnamed.BooleanCallback;
import unnamed.CommonBaseActivity;
import unnamed.OnboardingStateHelper;

/**
 * Lets the user pick one of the device's Google accounts, or add one. In onboarding the next step
 * follows any pick; from settings, a new account restarts the flow for it and the same one only
 * closes the screen.
 */
public class AccountPickerActivity extends CommonBaseActivity implements BooleanCallback {
  private static final String EXTRA_IS_ONBOARDING = "EXTRA_IS_ONBOARDING";

  public static Intent createIntent(Context context, boolean isOnboarding) {
    return new Intent(context, AccountPickerActivity.class)
        .putExtra(EXTRA_IS_ONBOARDING, isOnboarding);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_picker_activity);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, new AccountPickerFragment())
          .commit();
    }
  }

  /** Called by the account list with whether the pick changed the current account. */
  @Override
  public void onToggled(boolean accountChanged) {
    if (accountChanged || getIntent().getBooleanExtra(EXTRA_IS_ONBOARDING, true)) {
      startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
    }
    finish();
  }
}
