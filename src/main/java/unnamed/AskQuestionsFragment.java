/*
 * Shows a bottom-anchored dialog that walks the user through a chain of two-choice questions held
 * in QuestionState values. The current state is rebuilt in onCreate from saved state or arguments
 * as an enum ordinal, and is saved again on each save. onCreateView binds the title, the two
 * option views and the skip view, and onResume and each state change copy the state's texts onto
 * them. A click on either option moves to that option's next state and then calls the new state's
 * onEnter, while skip reports completion to the AskQuestionsListener found through ParcelReader.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

public class AskQuestionsFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = AskQuestionsFragment.class.getCanonicalName();
    private TextView firstOptionView;
    private TextView secondOptionView;
    private View skipView;
    private TextView titleView;
    NpsManager userManager;
    private QuestionState state;

    /**
     * The state travels as its ordinal, so restoring it depends on QuestionState keeping the same
     * constant order.
     */
    public static AskQuestionsFragment newInstance(QuestionState state) {
        AskQuestionsFragment fragment = new AskQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_STATE", state.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userManager = NpsManager.getInstance(getContext());
        // Saved state wins over arguments, and -1 marks a missing key. Example: a saved ordinal of
        // 2 is used even if the arguments hold 0, and a fragment with neither fails here.
        int stateIndex = savedInstanceState != null ? savedInstanceState.getInt("KEY_STATE", -1) : -1;
        if (stateIndex == -1) {
            stateIndex = getArguments().getInt("KEY_STATE", -1);
        }
        if (stateIndex == -1) {
            throw new IllegalStateException("unknown state for fragment:AskQuestionsFragment");
        }
        this.state = QuestionState.values()[stateIndex];
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_STATE", this.state.ordinal());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ParcelReader.register(this, AskQuestionsListener.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ask_questions, container, false);
        this.titleView = (TextView) root.findViewById(R.id.question_title);
        this.firstOptionView = (TextView) root.findViewById(R.id.question_first_option);
        this.firstOptionView.setOnClickListener(this);
        this.secondOptionView = (TextView) root.findViewById(R.id.question_second_option);
        this.secondOptionView.setOnClickListener(this);
        this.skipView = root.findViewById(R.id.question_skip);
        this.skipView.setOnClickListener(this);
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Full width and wrap-content height, pinned to the bottom centre.
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public void onClick(View view) {
        // Skip ends the flow at once through onAskQuestionsDone, with no state change and no
        // onEnter call.
        if (view == this.skipView) {
            ParcelReader.findListener(this, AskQuestionsListener.class).onAskQuestionsDone();
            return;
        }
        // Any view other than skip or the second option counts as the first option.
        boolean secondSelected = view == this.secondOptionView;
        if (secondSelected) {
            setState(this.state.nextOnSecondOption);
        } else {
            setState(this.state.nextOnFirstOption);
        }
        // onEnter runs on the state just entered, after setState has already applied its texts.
        this.state.onEnter(this);
    }

    private final void updateViews() {
        // Does nothing while the fragment is not added, so a state change arriving then only
        // updates the field.
        if (isAdded()) {
            boolean hasChanged = false;
            // A resource id of 0 leaves that view's current text in place, so a state may change
            // only some of the three texts.
            if (this.state.titleResId != 0) {
                this.titleView.setText(this.state.titleResId);
                hasChanged = true;
            }
            if (this.state.firstOptionResId != 0) {
                this.firstOptionView.setText(this.state.firstOptionResId);
                hasChanged = true;
            }
            if (this.state.secondOptionResId != 0) {
                this.secondOptionView.setText(this.state.secondOptionResId);
                hasChanged = true;
            }
            // Animates the text changes on platforms that support transitions.
            if (hasChanged && Build.VERSION.SDK_INT >= 19) {
                TransitionManager.beginDelayedTransition((ViewGroup) getView());
            }
        }
    }

    private final void setState(QuestionState newState) {
        this.state = newState;
        updateViews();
    }
}
