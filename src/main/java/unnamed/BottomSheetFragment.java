/*
 * Shows a survey as a dialog that cannot be cancelled and sits at the bottom of the screen.
 * onCreateView inflates a container and places the shared survey fragment held by
 * HatsHelper.surveyView into it. It builds that fragment on first use and wires it to the survey's
 * web view. onStart then sizes, colours and animates the dialog window.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.instore.consumer.R;

public final class BottomSheetFragment extends BaseDialogFragment {
  public static final String TAG = SurveyWebView.class.getCanonicalName();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and touches outside the dialog do not dismiss it.
    setCancelable(false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.hats_view, container, false);

    SurveyWebView surveyView = HatsHelper.surveyView;

    // Create the survey fragment once and reuse it afterwards.
    if (surveyView.surveyFragment == null) {
      surveyView.surveyFragment = new SurveyFragment();
      surveyView.surveyFragment.listener = new SurveyFragmentListener(surveyView);
      surveyView.surveyFragment.survey = surveyView.webView;
      surveyView.surveyFragment.setup();
      surveyView.surveyFragment.setStyle(2, android.R.style.Theme_Panel);
    }

    // Replace rather than add, so a recreated view holds just this one fragment in its root
    // container.
    getChildFragmentManager().beginTransaction()
        .replace(R.id.bottom_sheet_fragment_root_id, surveyView.surveyFragment).commit();

    return root;
  }

  @Override
  public final void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // Full width and a height that fits the content; with the bottom gravity below, this gives the
    // bottom-sheet shape.
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawableResource(android.R.color.white);
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    window.setWindowAnimations(R.style.PanelAnimations);
  }
}
