/*
 * Gate step that starts taking a profile photo and moves on once processing has succeeded.
 * updateButtons runs on resume and on each photo state change, and it reads the profile photo
 * fragment. While a process runs, the button is disabled and its container visible; otherwise the
 * button is enabled and the container INVISIBLE. When no process runs and the last one succeeded,
 * it navigates once. didCallDone guards that and is saved as an int, so a restored fragment does
 * not navigate again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

public class ProfileGateFragment extends BaseFragment implements ProfilePhotoStateListener, View.OnClickListener {
    private View continueButton;
    private View continueButtonContainer;
    private boolean didCallDone;

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        ParcelReader.register(this, FragmentNavigator.class);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("didCallDone", this.didCallDone ? 1 : 0);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        boolean z = false;
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The flag is restored only when there is saved state, so a fresh start keeps false.
            if (savedInstanceState.getInt("didCallDone", 0) != 0) {
                z = true;
            }
            this.didCallDone = z;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_profile_gate, viewGroup, false);
        this.continueButtonContainer = inflate.findViewById(R.id.continue_button_container);
        this.continueButton = inflate.findViewById(R.id.take_photo_button);
        this.continueButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        if (view == this.continueButton) {
            ProfilePhotoFragment.from(this).chooseNewPhoto();
        }
    }

    @Override
    public final void onStateChanged() {
        updateButtons();
    }

    private final void updateButtons() {
        boolean z;
        int i = 0;
        ProfilePhotoFragment find = ProfilePhotoFragment.find(this);
        // If no photo fragment is found, processing counts as not running and navigation cannot
        // happen.
        int i2 = find != null ? 1 : 0;
        if (i2 == 0 || !find.hasProcess()) {
            z = false;
        } else {
            z = true;
        }
        if (!z && i2 != 0 && find.lastProcessWasSuccessful && !this.didCallDone) {
            this.didCallDone = true;
            ParcelReader.findListener(this, FragmentNavigator.class).navigateTo(getClass());
        }
        this.continueButton.setEnabled(!z);
        View view = this.continueButtonContainer;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the hidden container still keeps its
        // space.
        if (!z) {
            i = 4;
        }
        view.setVisibility(i);
    }
}
