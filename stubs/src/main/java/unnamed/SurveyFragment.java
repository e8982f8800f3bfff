// Stand-in for the HaTS survey library's fragment: shows the survey web view.
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class SurveyFragment extends BaseDialogFragment {
  public SurveyFragmentListener listener;
  public WebView survey;

  /** Takes the survey view out of any earlier parent so this fragment can show it. */
  public void setup() {
    if (survey != null && survey.getParent() instanceof ViewGroup) {
      ((ViewGroup) survey.getParent()).removeView(survey);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setup();
    return survey;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (listener != null) {
      listener.onCanceled();
    }
  }
}
