/*
 * Inflates the intro screen and wires its contact-support button to IntroClickListener, which logs
 * a help request and opens the contact card.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

public final class IntroFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        view.findViewById(R.id.contact_support_button).setOnClickListener(new IntroClickListener(this));
        return view;
    }
}
