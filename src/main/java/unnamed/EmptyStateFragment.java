/*
 * Shows the empty state that HomeFragment uses when no store is known and
 * OnboardingStateHelper.isOutsideArea is true. Its one button hands the click to
 * NotInAreaClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

public final class EmptyStateFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_state, container, false);
        view.findViewById(R.id.request_notification_button).setOnClickListener(new NotInAreaClickListener(this));
        return view;
    }
}
