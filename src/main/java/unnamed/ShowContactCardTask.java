/*
 * Calls SupportHelper.showContactCard for the fragment's activity on the AsyncTask background
 * thread and returns no result.
 */
package unnamed;

import android.os.AsyncTask;

final class ShowContactCardTask extends AsyncTask {
    private AskQuestionsFragment fragment;

    ShowContactCardTask(AskQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        SupportHelper.showContactCard(this.fragment.getActivity());
        return null;
    }
}
