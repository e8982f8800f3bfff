/*
 * Shows the confidentiality notice in a window sized to its content, with one button that moves
 * onboarding forward. On click it reads the current onboarding step and steps upward until
 * isStepNeeded accepts one. It then starts that step's screen, or the home screen once the step
 * reaches 8, and finishes itself.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.apps.instore.consumer.R;

import unnamed.CommonBaseActivity;
import unnamed.OnboardingStateHelper;
import unnamed.ConsumerManager;

/**
 * The confidentiality page
 */
public class ConfidentialityActivity extends CommonBaseActivity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.confidentiality_activity);

    // Sizes the window to its content instead of the full screen.
    getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);

    View okay = findViewById(R.id.good_button);
    okay.setOnClickListener(this);

    // TODO: Log dialog impression here.
  }

  @Override
  public void onClick(View v) {
    // TODO: Log dialog action here.
    if (OnboardingStateHelper.instance == null) {
      // Creates the shared helper if none exists yet, before its static methods are used below.
      OnboardingStateHelper.instance = new OnboardingStateHelper();
    }
    ConsumerManager manager =
        ConsumerManager.getInstance(this);
    int step = OnboardingStateHelper.getOnboardingState(this);

    // Advance to the next needed step, or go home after the last step.
    Intent stepIntent;
    // Example: from step 6, with step 7 not needed and step 8 needed, the loop opens step 8. If
    // step 8 is not needed either, the next pass sees 8 and goes home. The check runs before each
    // increment, so 8 is the last step tested.
    while (true) {
      if (step >= 8) {
        stepIntent = OnboardingStateHelper.getHomeIntent(this);
        break;
      }
      step++;
      if (OnboardingStateHelper.isStepNeeded(this, manager, step)) {
        stepIntent = OnboardingStateHelper.intentForState(this, step);
        break;
      }
    }
    startActivity(stepIntent);
    finish();
  }
}
