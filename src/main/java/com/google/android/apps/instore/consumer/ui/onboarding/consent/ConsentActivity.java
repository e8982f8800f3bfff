package com.google.android.apps.instore.consumer.ui.onboarding.consent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.apps.instore.consumer.R;

import unnamed.AnalyticsHelper;
import unnamed.BaseFragment;
import unnamed.CommonBaseActivity;
import unnamed.ConsentLayoutListener;
import unnamed.ConsentResolveTask;
import unnamed.ConsumerManager;
import unnamed.ConsumerSettings;
import unnamed.OnboardingStateHelper;

/**
 * Asks the user to opt in to paying by presence. Accepting opts the account in through
 * ConsumerManager, then ConsentResolveTask makes sure location settings allow it before the next
 * onboarding step.
 */
public class ConsentActivity extends CommonBaseActivity {
  /** Read by ConsentResolveTask, which only shows a resolution while this screen is in front. */
  public boolean isResumed;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.consent_activity);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, new ConsentFragment())
          .commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
  }

  @Override
  protected void onPause() {
    isResumed = false;
    super.onPause();
  }

  final void accept() {
    AnalyticsHelper.trackUiAction(this, "ConsentAccept");
    ConsumerManager consumerManager = ConsumerManager.getInstance(this);
    ConsumerSettings settings = consumerManager.settings.copy();
    settings.optedIn = true;
    settings.enabled = true;
    consumerManager.updateSettings(settings);
    new ConsentResolveTask(this).execute();
  }

  /** Whatever the location settings dialog (request code 1) returns, onboarding goes on. */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1) {
      proceedToNext();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public final void proceedToNext() {
    startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
    finish();
  }

  /**
   * The consent text with its buttons. Until the text has been scrolled to its end, "more" takes
   * the place of the accept button.
   */
  public static class ConsentFragment extends BaseFragment implements View.OnClickListener {
    public ScrollView scrollView;
    private View acceptButton;
    private View moreButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.consent_fragment, container, false);
      scrollView = (ScrollView) view.findViewById(R.id.consent_scroll_view);
      acceptButton = view.findViewById(R.id.consent_accept_button);
      moreButton = view.findViewById(R.id.consent_more_button);
      acceptButton.setOnClickListener(this);
      moreButton.setOnClickListener(this);
      view.findViewById(R.id.consent_decline_button).setOnClickListener(this);
      scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ConsentLayoutListener(this));
      scrollView.setOnScrollChangeListener(
          (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateButtons());
      return view;
    }

    public final void updateButtons() {
      boolean atEnd = !scrollView.canScrollVertically(1);
      acceptButton.setVisibility(atEnd ? View.VISIBLE : View.GONE);
      moreButton.setVisibility(atEnd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
      if (view == moreButton) {
        scrollView.pageScroll(View.FOCUS_DOWN);
      } else if (view == acceptButton) {
        view.setEnabled(false);
        ((ConsentActivity) getActivity()).accept();
      } else {
        // Without consent the app can't be used, so declining leaves it.
        AnalyticsHelper.trackUiAction(getActivity(), "ConsentDecline");
        getActivity().finish();
      }
    }
  }
}
