/*
 * Shows the owner's initials and display name during setup and lets the user edit them or
 * continue. While the profile is incomplete, a loader fetches the account that matches the current
 * account name. onLoadFinished then derives a first name and two-letter initials from that
 * account's full name, shows them, and saves them into a copy of the settings. Edits come back
 * through onActivityResult, and a profile change clears both values. Every path ends in
 * updateViews, which falls back to the consumer id and email when the initials or name are empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.EditInfoActivity;

public class OwnerInfoFragment extends BaseFragment implements View.OnClickListener, ProfileChangeListener, LoaderCallbacks<AccountInfo> {
    private String displayName;
    private View editInitialsView;
    private View editNameView;
    private String initials;
    private ConsumerManager presenter;
    private TextView initialsView;
    private TextView nameView;
    private View continueView;

    @Override
    public final Loader<AccountInfo> onCreateLoader(int id) {
        Context context = getActivity().getApplicationContext();
        // The application context is used for both of the loader's contexts, and the account name
        // comes from the manager's current account.
        return new OwnerLoader(this, context, context, this.presenter.getAccount().name);
    }

    @Override
    public final void onLoadFinished(Loader<AccountInfo> loader, AccountInfo account) {
        String[] split;
        AccountInfo accountInfo = account;
        String str = "ConfirmInfoFragment";
        // A missing account is logged, and the views and settings are left untouched.
        if (accountInfo == null) {
            InstoreLogger.logError(str, "Couldn't load current owner");
            return;
        }
        // Works on a copy of the settings, which is handed back through updateSettings at the end.
        ConsumerSettings consumerSettings = (ConsumerSettings) this.presenter.settings.copy();
        String name = accountInfo.getName();
        // For example, "Ada King Lovelace" splits into three words, giving display name "Ada" and
        // initials "AL". A single word such as "Ada" gives "Ada" with empty initials. A null name
        // gives an empty display name.
        if (name == null) {
            split = new String[]{""};
        } else {
            split = name.trim().split(" ");
        }
        this.displayName = split[0];
        if (split.length >= 2) {
            char[] charArray = new char[2];
            charArray[0] = split[0].charAt(0);
            charArray[1] = split[split.length - 1].charAt(0);
            this.initials = new String(charArray);
        } else {
            this.initials = "";
        }
        consumerSettings.initials = this.initials;
        consumerSettings.displayName = this.displayName;
        updateViews();
        this.presenter.updateSettings(consumerSettings);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = ConsumerManager.getInstance(getActivity());
        ConsumerHelperFragment.attach(this);
        // The owner is looked up only while the profile is incomplete, and forceLoad makes the
        // loader start now.
        if (!this.presenter.settings.copy().profileComplete) {
            getLoaderManager().initLoader(1, null, this).forceLoad();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_owner_info, viewGroup, false);
        this.initialsView = (TextView) inflate.findViewById(R.id.initials_text);
        this.nameView = (TextView) inflate.findViewById(R.id.display_name_text);
        this.continueView = inflate.findViewById(R.id.continue_button);
        this.editNameView = inflate.findViewById(R.id.edit_name_button);
        this.editInitialsView = inflate.findViewById(R.id.edit_initials_button);
        // Continue, the name text and both edit buttons all share this fragment as their click
        // listener.
        this.continueView.setOnClickListener(this);
        this.editNameView.setOnClickListener(this);
        this.nameView.setOnClickListener(this);
        this.editInitialsView.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws on every resume, so values changed while away are shown.
        updateViews();
    }

    private final void updateViews() {
        char[] cArr;
        // Empty initials fall back to the consumer id. Only a two-character value feeds the
        // content description letter by letter: "AL" gives 'A' and 'L', while "ABC" gives two
        // spaces. The full value is still the text shown.
        CharSequence charSequence = this.initials;
        if (TextUtils.isEmpty(charSequence)) {
            charSequence = this.presenter.getConsumerId();
        }
        if (charSequence.length() == 2) {
            cArr = new char[2];
            cArr[0] = charSequence.charAt(0);
            cArr[1] = charSequence.charAt(1);
        } else {
            cArr = new char[]{' ', ' '};
        }
        this.initialsView.setText(charSequence);
        this.initialsView.setContentDescription(getString(R.string.initials_content_description, Character.valueOf(cArr[0]), Character.valueOf(cArr[1])));
        // An empty display name shows the consumer email instead.
        if (TextUtils.isEmpty(this.displayName)) {
            this.nameView.setText(this.presenter.getConsumerEmail());
        } else {
            this.nameView.setText(this.displayName);
        }
        // Continue needs both a consumer email and a consumer id.
        this.continueView.setEnabled(!(TextUtils.isEmpty(this.presenter.getConsumerEmail()) || TextUtils.isEmpty(this.presenter.getConsumerId())));
    }

    @Override
    public void onClick(View view) {
        // The edit buttons open the editor with argument 1, and the name text opens it with
        // argument 3. All three use request code 1.
        if (view == this.editNameView || view == this.editInitialsView) {
            startActivityForResult(EditInfoActivity.newIntent(getActivity(), 1), 1);
            AnalyticsHelper.trackUiAction(getContext(), "EditInfo");
        } else if (view == this.nameView) {
            startActivityForResult(EditInfoActivity.newIntent(getActivity(), 3), 1);
            AnalyticsHelper.trackUiAction(getContext(), "EditInfo");
        } else if (view == this.continueView) {
            AnalyticsHelper.trackUiAction(getContext(), "InitialsContinue");
            // Continue passes this fragment's own class to the navigator.
            ParcelReader.findListener(this, FragmentNavigator.class).navigateTo(getClass());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Only Activity.RESULT_OK (-1) replaces the initials and name with the returned
            // extras. Any other result leaves them as they were, and an unknown request code
            // throws.
            if (resultCode == -1) {
                this.initials = data.getStringExtra("RETURN_EXTRA_INITIALS");
                this.displayName = data.getStringExtra("RETURN_EXTRA_DISPLAY_NAME");
                updateViews();
                return;
            }
            return;
        }
        throw new IllegalStateException("got result for unknown request");
    }

    @Override
    public final void onProfileChanged(String accountName) {
        // Clearing both values makes updateViews fall back to the consumer id and email.
        this.displayName = null;
        this.initials = null;
        updateViews();
    }
}
