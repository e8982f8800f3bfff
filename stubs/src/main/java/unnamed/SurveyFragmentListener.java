// Stand-in for the HaTS survey library's fragment listener: tells the controller's callbacks when the user answers or leaves the survey.
package unnamed;

public class SurveyFragmentListener {
  private final SurveyWebView controller;

  public SurveyFragmentListener(SurveyWebView controller) {
    this.controller = controller;
  }

  void onAnswered() {
    controller.callbacks.onSurveyComplete(true, false);
  }

  void onCanceled() {
    controller.callbacks.onSurveyCanceled();
  }
}
