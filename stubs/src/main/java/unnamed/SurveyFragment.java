// Stand-in for the HaTS survey library's fragment: shows the survey web view with the page's Answer and Close.
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.apps.instore.consumer.R;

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
    LinearLayout page = new LinearLayout(inflater.getContext());
    page.setOrientation(LinearLayout.VERTICAL);
    page.addView(survey);
    page.addView(button(page, R.id.survey_answer, "Answer", v -> listener.onAnswered()));
    page.addView(button(page, R.id.survey_close, "Close", v -> listener.onCanceled()));
    return page;
  }

  private static Button button(ViewGroup page, int id, String text, View.OnClickListener onClick) {
    Button button = new Button(page.getContext());
    button.setId(id);
    button.setText(text);
    button.setOnClickListener(onClick);
    return button;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (listener != null) {
      listener.onCanceled();
    }
  }
}
