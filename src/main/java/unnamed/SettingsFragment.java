/*
 * Builds the account settings screen: rows for photo, name, payment card, privacy, about and
 * account, plus an email opt-in checkbox, all filled from the shared consumer manager by
 * refreshViews. Clicks go through one onClick, which compares the view with the stored rows. A
 * card picked in the chooser and a name edited in the info screen are held locally and shown
 * instead of the manager's values until resetState clears them, which every settings response
 * triggers. A pending change-card request survives recreation through saved state and is acted on
 * once, at the next resume.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.AboutPageActivity;
import com.google.android.apps.instore.consumer.ui.EditInfoActivity;
import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;
import com.google.android.apps.instore.consumer.ui.onboarding.accountpicker.AccountPickerActivity;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsActivity;

public final class SettingsFragment extends BaseFragment implements InstrumentSelectionListener, ProfilePhotoStateListener, View.OnClickListener, RpcProgressListener, SettingsResponseListener {
    private View paymentRow;
    private TextView paymentDetailText;
    private ImageView avatarImage;
    private TextView paymentText;
    private View accountRow;
    private TextView accountText;
    private CheckBox emailCheckBox;

    /**
     * The card picked through onInstrumentSelected; while it is null, the manager's saved
     * instrument is shown, and resetState sets it back to null.
     */
    private SettingsState selectedCard;

    /**
     * Values returned by EditInfoActivity, shown in place of the manager's display name and initials.
     */
    private String displayName;
    private String initials;

    private View nameRow;
    private TextView profileNameText;
    private View photoRow;
    private View privacyRow;
    private View aboutRow;

    private PortraitFragment portraitFragment;
    ConsumerManager accountManager;
    /**
     * When true, the card picker is opened at the next resume. It is taken from saved state or the
     * arguments and cleared once it has been acted on.
     */
    private boolean changeCardPending;

    // Lifecycle management

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        accountManager = ConsumerManager.getInstance(getActivity());
        ConsumerHelperFragment.attach(this);

        if (savedState != null) {
            // Saved state wins over the arguments, so a picker already opened before recreation is
            // not opened again: the saved flag is false by then.
            changeCardPending = savedState.getBoolean("CHANGE_CARD_KEY");
        } else {
            Bundle bundle = getArguments();
            // The arguments must be present on a first creation, since getBoolean is called on
            // them directly.
            changeCardPending = bundle.getBoolean("CHANGE_CARD_KEY", false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps a request that has not been acted on yet alive across recreation.
        outState.putBoolean("CHANGE_CARD_KEY", changeCardPending);
    }

    // Display configuration

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                                   Bundle savedInstance) {
        View rootView = layoutInflater.inflate(R.layout.fragment_settings, container, false);

        photoRow = rootView.findViewById(R.id.row_photo);
        photoRow.setOnClickListener(this);

        nameRow = rootView.findViewById(R.id.row_name);
        nameRow.setOnClickListener(this);

        profileNameText = (TextView) rootView.findViewById(R.id.text_profile_name);
        // The subtitle is set here as well as in refreshViews, so it already shows before the
        // first resume.
        profileNameText.setText(buildNameSubtitle());

        paymentRow = rootView.findViewById(R.id.row_payment);
        paymentRow.setOnClickListener(this);

        // These are looked up inside the payment row rather than the whole layout.
        paymentText = (TextView) paymentRow.findViewById(R.id.text_payment);
        paymentDetailText = (TextView) paymentRow.findViewById(R.id.text_payment_detail);
        avatarImage = (ImageView) rootView.findViewById(R.id.image_avatar);

        privacyRow = rootView.findViewById(R.id.row_privacy);
        privacyRow.setOnClickListener(this);

        aboutRow = rootView.findViewById(R.id.row_about);
        aboutRow.setOnClickListener(this);

        accountRow = rootView.findViewById(R.id.row_account);
        accountText = (TextView) rootView.findViewById(R.id.text_account);
        accountRow.setOnClickListener(this);

        emailCheckBox = (CheckBox) rootView.findViewById(R.id.text_marketing);
        emailCheckBox.setOnCheckedChangeListener(new EmailOptInListener(this));

        FragmentManagerWrapper manager = getSupportFragmentManager();
        portraitFragment = (PortraitFragment) manager.findFragmentById(R.id.portrait_settings);

        // A portrait fragment restored with the view hierarchy is reused; a new one is added only
        // when none exists, so recreation does not stack duplicates.
        if (portraitFragment == null) {
            portraitFragment = PortraitFragment.newInstance(false, false);
            manager.beginTransaction().replace(R.id.portrait_settings, portraitFragment).commit();
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshViews();
        // This reports the manager's current RPC progress, so a loading indicator is correct on
        // returning to the screen.
        onRpcInProgress();

        if (changeCardPending) {
            // The flag is cleared before acting, so the picker opens only once even if onResume
            // runs again.
            changeCardPending = false;
            // With a locally picked card, the picker opens on that card's id; otherwise the
            // current instrument is selected.
            if (selectedCard != null) {
                ChooseCardFragment chooseCardFragment = ChooseCardFragment.findOrAddFragmentFromParentDefault(this);
                String cardId = selectedCard.id;
                chooseCardFragment.showInstrumentPicker(cardId);
            } else {
                ChooseCardFragment.findOrAddFragmentFromParentDefault(this).selectCurrentInstrument();
            }
        }
    }

    // State management

    public final void resetState() {
        // The display name, initials and selected card fall back to the manager's values.
        displayName = null;
        initials = null;
        selectedCard = null;
        // paymentRow is only set in onCreateView, so a reset before the view exists just clears
        // the fields and skips the redraw.
        if (paymentRow != null) {
            refreshViews();
        }
    }

    private final void refreshViews() {
        // This skips the work while the fragment is not added, for example when a response arrives
        // after the fragment was removed.
        if (isAdded()) {
            accountText.setText(accountManager.getAccountName());
            profileNameText.setText(buildNameSubtitle());

            ConsumerManager consumerManager = accountManager;
            String consumerId;
            View view = nameRow;
            boolean isValid;

            // The name row is enabled only for a signed-in account with a non-empty consumer ID;
            // an account name with an empty consumer ID disables it.
            if (consumerManager.accountName != null) {
                consumerId = consumerManager.settings.consumerId;
                if (!TextUtils.isEmpty(consumerId)) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
            view.setEnabled(isValid);
            ConsumerSettings settings = accountManager.settings.copy();
            SettingsState selectedCardState;
            SettingsState defaultCard;

            // A locally picked card takes precedence over the instrument saved in the manager's
            // settings.
            if (selectedCard == null) {
                defaultCard = settings.instrument;
            } else {
                defaultCard = selectedCard;
            }
            selectedCardState = defaultCard;

            if (selectedCardState != null) {
                int cardIcon = InstrumentUtils.getCardIconResId(selectedCardState.cardType);
                avatarImage.setImageResource(cardIcon);
            } else {
                avatarImage.setImageResource(R.drawable.ic_no_instrument);
            }
            
            int errorMessageId = InstrumentUtils.getInstrumentErrorMessageId(selectedCardState);
            
            // A positive id means the instrument has a problem: the message replaces the label and
            // the detail line is shown. Otherwise the label, plus an accessibility description
            // built from the card's name, is shown and the detail line is hidden.
            if (errorMessageId > 0) {
                paymentText.setText(errorMessageId);
                paymentDetailText.setVisibility(View.VISIBLE);
            } else {
                String cardLabel = InstrumentUtils.getInstrumentLabel(getContext(), selectedCardState);
                paymentText.setText(cardLabel);
                String cardName = selectedCardState.name;
                String description = getString(R.string.card_content_description, cardName);
                paymentText.setContentDescription(description);
                paymentDetailText.setVisibility(View.GONE);
            }
            // setChecked runs EmailOptInListener only when the value actually changes, and that
            // listener then sends a settings update with this same value.
            if (settings.emailOptIn) {
                emailCheckBox.setChecked(true);
            } else {
                emailCheckBox.setChecked(false);
            }
            updatePhotoState();
        }
    }

    private final void updatePhotoState() {
        if (isAdded()) {
            ProfilePhotoFragment photoManager = ProfilePhotoFragment.find(this);
            // A missing photo fragment counts as no photo change in progress.
            boolean isInProgress = photoManager != null && photoManager.isInProgress();
            View nameView = nameRow;
            boolean namePossible;

            // While a photo change runs, the name row is disabled, the portrait is shaded and
            // loading state 6 is on; all three follow the same flag.
            if (!isInProgress) {
                namePossible = accountManager.accountName != null
                        && !TextUtils.isEmpty(accountManager.settings.consumerId);
            } else {
                namePossible = false;
            }
            nameView.setEnabled(namePossible);
            portraitFragment.setShade(isInProgress);
            LoadingStateListener loadingListener = ParcelReader.findListener(this, LoadingStateListener.class);
            if (loadingListener != null) {
                loadingListener.onLoadingStateChanged(6, isInProgress);
            }
        }
    }

    // Click Listeners

    @Override
    public final void onClick(View view) {
        // Rows are told apart by identity against the fields set in onCreateView, so onClick only
        // reacts to views from the current layout.
        if (view == paymentRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsPay");
            if (selectedCard != null) {
                ChooseCardFragment chooseCardFragment = ChooseCardFragment.findOrAddFragmentFromParentDefault(this);
                String cardId = selectedCard.id;
                chooseCardFragment.showInstrumentPicker(cardId);
            } else {
                ChooseCardFragment.findOrAddFragmentFromParentDefault(this).selectCurrentInstrument();

            }
        } else if (view == photoRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsPhoto");
            ProfilePhotoFragment imageManager = ProfilePhotoFragment.from(this);
            // Starting a second photo change while one is running is logged and ignored.
            if (imageManager.isInProgress()) {
                InstoreLogger.logError("SettingsFragment", "attempting to change profile image, while profile image change is in progress");
            } else {
                imageManager.chooseNewPhoto();
            }
        } else if (view == nameRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsName");
            Intent intent = new Intent(getActivity(), EditInfoActivity.class);
            // Request code 1 is the only code that onActivityResult accepts.
            startActivityForResult(intent, 1);
        } else if (view == privacyRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsPrivacy");
            Intent intent = new Intent(getActivity(), PrivacySettingsActivity.class);
            getActivity().startActivity(intent);
        } else if (view == aboutRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsAbout");
            Intent intent = new Intent(getActivity(), AboutPageActivity.class);
            getActivity().startActivity(intent);
        } else if (view == accountRow) {
            AnalyticsHelper.trackUiAction(getContext(), "SettingsAccount");
            Intent intent = AccountPickerActivity.createIntent(getContext(), false);
            getActivity().startActivity(intent);
        }
    }

    // Activity Result Handling

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        if (requestCode == 1) {
            // Only a result code of -1 updates the name. A missing extra comes back null, and
            // buildNameSubtitle then falls back to the manager's value for that part.
            if (resultCode == -1) {
                initials = resultIntent.getStringExtra("RETURN_EXTRA_INITIALS");
                displayName = resultIntent.getStringExtra("RETURN_EXTRA_DISPLAY_NAME");
                refreshViews();
            }
        } else {
            // Any other request code throws, so a new startActivityForResult call in this fragment
            // needs its own branch above.
            throw new IllegalStateException("got result for unknown request");
        }
    }

    // Callbacks

    @Override
    public final void onStateChanged() {
        updatePhotoState();
    }

    @Override
    public final void onInstrumentSelected(SettingsState selectedInstrument) {
        // The picked card is kept locally and drives the payment row until resetState clears it.
        selectedCard = selectedInstrument;
        refreshViews();
    }

    /**
     * Builds the subtitle from the edited name and initials, falling back to the saved ones.
     */
    private final String buildNameSubtitle() {
        String firstName;
        String displayName2;
        String userInitials;
        String consumerId;

        // Each part falls back on its own: for example, an edited name with no edited initials
        // gives the edited name paired with the manager's saved initials.
        firstName = displayName;
        if (firstName == null) {
            displayName2 = accountManager.settings.displayName;
        } else {
            displayName2 = displayName;
        }
        firstName = displayName2;

        userInitials = initials;
        if (userInitials == null) {
            consumerId = accountManager.settings.initials;
        } else {
            consumerId = initials;
        }
        userInitials = consumerId;
        return getString(R.string.settings_profile_name, firstName, userInitials);
    }

    // RPC Handling

    @Override
    public final void handleResponseType(String requestType) {
        // Every settings response drops the local name and card values, so the screen shows the
        // manager's saved values again; only update responses are also recorded with NpsManager.
        resetState();
        if (ParcelReader.equal(requestType, "UPDATE_SETTINGS")) {
            NpsManager.getInstance(getContext()).recordEvent("UPDATE_SETTINGS");
        }
    }

    @Override
    public final void onRpcInProgress() {
        LoadingStateListener loadingListener = ParcelReader.findListener(this, LoadingStateListener.class);
        if (loadingListener != null) {
            // Loading state 5 follows the manager's RPC-in-progress flag.
            loadingListener.onLoadingStateChanged(5, accountManager.rpcInProgress);
        }
    }
}
