package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyStateFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968674, container, false);
        view.findViewById(2131624282).setOnClickListener(new NotInAreaClickListener(this));
        return view;
    }
}
