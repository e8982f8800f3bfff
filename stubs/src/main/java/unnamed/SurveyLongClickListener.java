// Stand-in for the HaTS survey library's long-click handler: long clicks on the survey do nothing (no text selection).
package unnamed;

import android.view.View;

public class SurveyLongClickListener implements View.OnLongClickListener {
  private final SurveyWebView view;

  public SurveyLongClickListener(SurveyWebView view) {
    this.view = view;
  }

  @Override
  public boolean onLongClick(View v) {
    return v == view.webView;
  }
}
