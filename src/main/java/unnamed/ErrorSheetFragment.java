/*
 * Shows one proximity error as a full-width bottom sheet with a title, body text, an optional
 * recovery button, and a dismiss button that appears only for retryable errors. The static show
 * method looks for an existing sheet by its tag. If it finds one, it swaps in the new error.
 * Otherwise it creates a sheet whose error rides in the arguments bundle, so a recreated sheet
 * still has it. getError prefers the field and falls back to the arguments, and updateContent
 * reads it whenever the fragment is added, including on every resume.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

public class ErrorSheetFragment extends BaseDialogFragment implements View.OnClickListener {
    private ProximityUserError error;
    private TextView actionButton;
    private View dismissButton;
    private static String TAG = ErrorSheetFragment.class.getCanonicalName();

    public static void show(FragmentManagerWrapper fragmentManagerWrapper, ProximityUserError error){
        // Pending transactions run first so that a sheet added by an earlier, still-queued show is
        // found by its tag, rather than a second sheet being added.
        fragmentManagerWrapper.executePendingTransactions();
        ErrorSheetFragment errorSheetFragment = (ErrorSheetFragment)fragmentManagerWrapper.findFragmentByTag(TAG);
        if(errorSheetFragment == null){
            errorSheetFragment = new ErrorSheetFragment();
            Bundle fragArgs = new Bundle();
            fragArgs.putParcelable("USER_ERROR_KEY", error);
            errorSheetFragment.setArguments(fragArgs);
            // Clearing the field makes getError read the arguments. This updateContent call does
            // nothing yet because the fragment is not added; onResume fills the views later.
            errorSheetFragment.error = null;
            errorSheetFragment.updateContent();
            errorSheetFragment.show(fragmentManagerWrapper, TAG);
        } else {
            // The new error goes into the field, which getError returns ahead of the original
            // arguments, and the views refresh at once if the sheet is added.
            errorSheetFragment.error = error;
            errorSheetFragment.updateContent();
        }

    }

    public static void dismiss(FragmentManagerWrapper fragmentManagerWrapper){
        ErrorSheetFragment errorSheetFragment = (ErrorSheetFragment)fragmentManagerWrapper.findFragmentByTag(TAG);
        if(errorSheetFragment != null){
            errorSheetFragment.dismiss();
        }
    }

    /**
     * Fills the field from the arguments on first use. The result stays null when neither holds an
     * error, and updateContent and onClick log that case instead of showing anything.
     */
    private ProximityUserError getError(){

        if(error == null){
            Bundle args = getArguments();
            if(args != null){
                error = (ProximityUserError)args.getParcelable("USER_ERROR_KEY");
            }
        }

        return error;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_error_sheet, container, false);
        this.actionButton = (TextView)mainView.findViewById(R.id.bt_positive);
        this.dismissButton = mainView.findViewById(R.id.bt_negative);
        View buttons = mainView.findViewById(R.id.bottom_buttons);
        // Both buttons get a taller touch area once the button row has been laid out; see
        // TouchAreaExpander.
        setTouchArea(buttons, this.actionButton);
        setTouchArea(buttons, this.dismissButton);
        this.actionButton.setOnClickListener(this);
        this.dismissButton.setOnClickListener(this);
        return mainView;
    }

    private void setTouchArea(final View parent, final View child){
        int bottomButtonHeight = getResources().getDimensionPixelSize(R.dimen.pref_consumer_status_detail_item_margin);
        parent.post(new TouchAreaExpander(this, child, bottomButtonHeight, parent));
    }

    private void updateContent(){
        if (isAdded()) {
            View rootView = getView();
            TextView title = (TextView) rootView.findViewById(R.id.title);
            TextView text = (TextView) rootView.findViewById(R.id.text);
            ProximityUserError error = this.getError();
            if (error != null) {
                // The retryable flag decides both whether the sheet is cancelable and whether the
                // dismiss button shows. The recovery button shows only when the error carries
                // recovery actions.
                this.setCancelable(error.retryable);
                title.setText(error.titleResId);
                text.setText(error.textResId);
                if (error.recoveryActions != null) {
                    this.actionButton.setText(error.recoveryActions.labelResId);
                    this.actionButton.setVisibility(View.VISIBLE);
                } else {
                    this.actionButton.setVisibility(View.GONE);
                }

                if (error.retryable) {
                    this.dismissButton.setVisibility(View.VISIBLE);
                } else {
                    this.dismissButton.setVisibility(View.GONE);
                }
            } else {
                InstoreLogger.logWtf("ErrorSheetFragment", "error sheet fragment without an error");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        window.setLayout(-1,-2);
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.ComponentBottomInOutAnimation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateContent();
    }

    @Override
    public void onClick(View v) {
        if (v == this.actionButton) {
            ProximityUserError error = this.getError();
            if (error != null) {
                RecoveryAction proximityRecoveryActions = error.recoveryActions;
                Activity activity = this.getActivity();

                try {
                    // Request code 0, with no fill-in intent, flags or extra flags. A failed send
                    // is only logged, and the sheet stays open.
                    activity.startIntentSenderForResult(proximityRecoveryActions.intent.getIntentSender(), 0, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException cannot_send_intent) {
                    InstoreLogger.logWtfWithError("ConfigurationError", "cannot send intent", cannot_send_intent);
                }
            } else {
                InstoreLogger.logWtf("ErrorSheetFragment", "proximity user error is null");
            }
        } else if (v == this.dismissButton) {
            this.dismiss();
        }

    }

}
