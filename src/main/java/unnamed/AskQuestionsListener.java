/*
 * Callbacks a host gets from the question flow: back, done and skipped.
 */
package unnamed;

public interface AskQuestionsListener {
    void onAskQuestionsBack();

    void onAskQuestionsDone();

    void onAskQuestionsSkipped();
}
