/*
 * Receives survey-ready and survey-closed notifications from the survey helper fragment.
 */
package unnamed;

public interface HatsListener {
    void onSurveyClosed();

    void onSurveyReady();
}
