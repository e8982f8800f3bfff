// Stand-in for the HaTS survey library's WebChromeClient: keeps the survey page's console output in the log.
package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class SurveyChromeClient extends WebChromeClient {
  private final SurveyWebView view;

  public SurveyChromeClient(SurveyWebView view) {
    this.view = view;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage message) {
    Log.i("SurveyWebView", view.config.getParam("site_id") + ": " + message.message());
    return true;
  }
}
