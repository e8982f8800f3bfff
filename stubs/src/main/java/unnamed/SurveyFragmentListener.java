// Stand-in for the HaTS survey library's fragment listener: tells the controller's callbacks when the user leaves the survey.
package unnamed;

public class SurveyFragmentListener {
  private final SurveyWebView controller;

  public SurveyFragmentListener(SurveyWebView controller) {
    this.controller = controller;
  }

  void onCanceled() {
    controller.callbacks.onSurveyCanceled();
  }
}
