// Stand-in for the HaTS survey library's controller: a WebView that records what it is asked to load and loads nothing, so no survey leaves the machine; the page's script reports the survey of the site it names ready.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyWebView {
  /** The survey host of this stand-in; the reserved .invalid domain never resolves. */
  static final String SURVEY_URL = "https://survey.invalid";

  /** A web view that keeps the URLs and pages it is given instead of loading them. */
  public class RecordingWebView extends WebView {
    public final List<String> loads = new ArrayList<>();

    public RecordingWebView(Context context) {
      super(context);
    }

    @Override
    public void loadUrl(String url) {
      loads.add(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
      loads.add(baseUrl + "\n" + data);
      // The survey script the page asks for: every site named has a survey; none named is an error.
      Matcher site = Pattern.compile(Pattern.quote(scriptUrl) + "\\?site=([^\"]*)\"").matcher(data);
      if (site.find() && !site.group(1).isEmpty() && !site.group(1).equals("null")) {
        jsBridge.onSurveyReady();
      } else {
        jsBridge.onWindowError();
      }
    }
  }

  /** Called by the page's script; passes each report on to the callbacks on the main thread. */
  public class JsBridge {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void onWindowError() {
      handler.post(() -> callbacks.onWindowError());
    }

    @JavascriptInterface
    public void onSurveyReady() {
      handler.post(() -> callbacks.onSurveyReady());
    }

    @JavascriptInterface
    public void onSurveyComplete(boolean justAnswered, boolean unused) {
      handler.post(() -> callbacks.onSurveyComplete(justAnswered, unused));
    }

    @JavascriptInterface
    public void onSurveyResponse(String response, String surveyId) {
      handler.post(() -> callbacks.onSurveyResponse(response, surveyId));
    }

    @JavascriptInterface
    public void onSurveyCanceled() {
      handler.post(() -> callbacks.onSurveyCanceled());
    }
  }

  public final Context context;
  public final SurveyCallbacks callbacks;
  public final SurveyConfig config;
  public final RecordingWebView webView;
  public final JsBridge jsBridge = new JsBridge();
  public final SurveyCookie cookie = new SurveyCookie(SURVEY_URL, "survey.invalid", "/", "", "");
  public final String scriptUrl = SURVEY_URL + "/async_survey";
  /** The fragment showing the survey, kept so a recreated sheet reuses it. */
  public SurveyFragment surveyFragment;

  public SurveyWebView(Context context, SurveyCallbacks callbacks, SurveyConfig config) {
    this.context = context;
    this.callbacks = callbacks;
    this.config = config;
    this.webView = new RecordingWebView(context);
  }

  /** Drops the shown survey so the next one starts afresh. */
  public void reset() {
    surveyFragment = null;
    webView.loadUrl("about:blank");
  }

  /** Script defining {@code _402m.name(args)} to call the bridge method of that name. */
  public static String handlerScript(String name, String[] args) {
    String params = args == null ? "" : String.join(",", args);
    return "_402m." + name + "=function(" + params + "){_402m_native." + name + "(" + params + ");};";
  }

  public static String readyHandlerScript() {
    return handlerScript("onSurveyReady", null);
  }

  public static String responseHandlerScript() {
    return handlerScript("onSurveyResponse", new String[] {"response", "surveyId"});
  }
}
