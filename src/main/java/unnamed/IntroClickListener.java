/*
 * On a press of the contact-support button, logs a help request event for the fragment's activity,
 * then shows the support contact card.
 */
package unnamed;

import android.view.View;

final class IntroClickListener implements View.OnClickListener {

    private IntroFragment fragment;

    IntroClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEventForContext(fragment.getActivity(),
                new HelpRequestBuilder(fragment.getActivity()).setPrimaryType().build());
        SupportHelper.showContactCard(fragment.getActivity());
    }
}
