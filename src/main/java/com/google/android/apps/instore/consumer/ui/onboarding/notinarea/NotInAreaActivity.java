/*
 * Shows the not-in-area screen with a notify button and a continue button. Recording a request
 * logs an analytics action and turns the button into a disabled confirmation. Continue closes the
 * screen when it was started with the notification action, and otherwise moves to the next
 * onboarding step.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.notinarea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.instore.consumer.R;

import unnamed.AnalyticsHelper;
import unnamed.CommonBaseActivity;
import unnamed.OnboardingStateHelper;

/**
 * Tells the user the service isn't in their area yet. "Notify me" records the request; started
 * with REQUEST_IN_AREA_NOTIFICATION (from home), the request is recorded at once.
 */
public class NotInAreaActivity extends CommonBaseActivity implements View.OnClickListener {
  /**
   * Compared with the launching intent's action, both in onCreate and when continue is tapped.
   */
  static final String ACTION_REQUEST_IN_AREA_NOTIFICATION =
      "com.google.android.apps.instore.consumer.action.REQUEST_IN_AREA_NOTIFICATION";

  private Button notifyButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.not_in_area_activity);
    notifyButton = (Button) findViewById(R.id.not_in_area_notify_button);
    notifyButton.setOnClickListener(this);
    findViewById(R.id.not_in_area_continue_button).setOnClickListener(this);
    // Skipped on recreation, so the same request isn't logged twice.
    if (savedInstanceState == null
        && ACTION_REQUEST_IN_AREA_NOTIFICATION.equals(getIntent().getAction())) {
      recordRequest();
    }
  }

  @Override
  public void onClick(View view) {
    if (view == notifyButton) {
      recordRequest();
    } else if (ACTION_REQUEST_IN_AREA_NOTIFICATION.equals(getIntent().getAction())) {
      finish();
    } else {
      startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
      finish();
    }
  }

  private void recordRequest() {
    AnalyticsHelper.trackUiAction(this, "NotInAreaNotifyRequest");
    // Disabling the button stops a second tap from logging the request again.
    notifyButton.setEnabled(false);
    notifyButton.setText(R.string.not_in_area_request_recorded);
  }
}
