// Stand-in for the HaTS survey library's callbacks: what the survey page reports through the controller.
package unnamed;

public interface SurveyCallbacks {
  void onWindowError();

  void onSurveyReady();

  void onSurveyComplete(boolean justAnswered, boolean unused);

  void onSurveyResponse(String response, String surveyId);

  void onSurveyCanceled();
}
