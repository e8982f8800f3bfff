/*
 * Shows the chosen portrait with buttons to pick another photo or use this one. The portrait sits
 * in a child fragment that is created once. Choosing another hands off to the profile photo
 * fragment, and using the photo moves the flow on through the navigator. Each tap also logs an
 * analytics action.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;

public class PhotoChooserFragment extends BaseFragment implements View.OnClickListener {
    private View chooseAnotherButton;
    public PortraitFragment portraitFragment;
    private View useButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_photo_chooser, viewGroup, false);
        this.chooseAnotherButton = inflate.findViewById(R.id.choose_another_photo_button);
        this.useButton = inflate.findViewById(R.id.continue_button);
        FragmentManagerWrapper childFragmentManager = getSupportChildFragmentManager();
        // The child manager is checked first, so a restored portrait is reused and a recreated
        // view does not add a second one. A new portrait is created and put in the container only
        // when none exists.
        this.portraitFragment = (PortraitFragment) childFragmentManager.findFragmentById(R.id.portrait_container);
        if (this.portraitFragment == null) {
            this.portraitFragment = PortraitFragment.newInstance(false, false);
            childFragmentManager.beginTransaction().replace(R.id.portrait_container, this.portraitFragment).commit();
        }
        this.chooseAnotherButton.setOnClickListener(this);
        this.useButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view == this.chooseAnotherButton) {
            ProfilePhotoFragment.from(this).chooseNewPhoto();
            AnalyticsHelper.trackUiAction(getContext(), "ChooseAnotherPhoto");
        } else if (view == this.useButton) {
            // Passes the PhotoChooserFragment class literally rather than getClass(), so a
            // subclass still reports this class.
            ParcelReader.findListener(this, FragmentNavigator.class).navigateTo(PhotoChooserFragment.class);
            AnalyticsHelper.trackUiAction(getContext(), "UsePhoto");
        }
    }
}
