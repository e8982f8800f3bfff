/*
 * Shows the stages of a store charge: a header with the store logo, title, subtitle and amount,
 * plus a child fragment in the step container chosen by the transaction state's type. A new state
 * arrives through setTransactionState or the arguments. updateTransactionUi then rewrites the
 * header, schedules an automatic reset for some types and calls showStep, which swaps the child
 * only when the needed kind is not already there. As the ConfirmationListener, onPositive and
 * onNegative report to a TransactionCallback found through ParcelReader. addAnimatorListener plays
 * the closing animation and hands its end to the caller's listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.ChargeSettingsFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class TransactionStateFragment extends BaseFragment implements ConfirmationListener, AnimatorListenerRegistrar<TransactionStateFragment> {
    /**
     * Ten seconds, or 10,000 ms: how long types 1 and 5 stay on screen before the handler asks the
     * callback to reset.
     */
    final static long stepDelayMs = TimeUnit.SECONDS.toMillis(10L);
    private TransactionState transactionState;
    CheckinRequestData store;
    TextView titleText, subtitleText;
    private TextView amountText;
    ImageView storeImage;
    View container;
    @SuppressLint({"HandlerLeak"})
    Handler refreshHandler = new TransactionStateHandler(this);
    ImageView stepImage;
    /**
     * The confirmation child of step 3, or null on any other step, in which case setConfirmVisible
     * does nothing.
     */
    private ConfirmationFragment confirmDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment reads store and state from its arguments; a recreated one reads the
        // copies onSaveInstanceState wrote under the same keys.
        if (savedInstanceState == null) {
            this.store = ParcelReader.getParcelable(getArguments(), "store", CheckinRequestData.class);
            this.transactionState = getArguments().getParcelable("transactionState");
        } else {
            this.store = ParcelReader.getParcelable(savedInstanceState, "store", CheckinRequestData.class);
            this.transactionState = savedInstanceState.getParcelable("transactionState");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ParcelReader.putParcelable(savedInstanceState, "store", this.store);
        savedInstanceState.putParcelable("transactionState", this.transactionState);
    }

    final void setTransactionState(TransactionState transactionState) {
        // While store is null, as before onCreate, the state is parked in the arguments, where
        // onCreate and updateTransactionUi read it. Otherwise it replaces the field and the UI
        // refreshes.
        if (store == null) {
            getArguments().putParcelable("transactionState", transactionState);
        } else {
            this.transactionState = transactionState;
            updateTransactionUi();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach, before onResume can schedule the reset handler and before the
        // confirmation step can call onPositive or onNegative. All of these look up
        // TransactionCallback through ParcelReader.
        ParcelReader.register(this, TransactionCallback.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_transaction_state, container, false);

        this.container = mainView.findViewById(R.id.container);
        this.stepImage = (ImageView) mainView.findViewById(R.id.step_image);
        // store must already be set here; its logo request is set straight on the image view as a
        // drawable.
        UrlImageDrawable assetDescriptor = ImageLoader.getInstance(this.getContext()).createRequest(this.store.logoUrl);
        this.storeImage = (ImageView) mainView.findViewById(R.id.store_image);
        this.storeImage.setImageDrawable(assetDescriptor);
        this.titleText = (TextView) mainView.findViewById(R.id.title);
        this.subtitleText = (TextView) mainView.findViewById(R.id.subtitle);
        this.amountText = (TextView) mainView.findViewById(R.id.amount);
        int color = this.store.color;
        // A store color of 0 falls back to red for the title; the confirmation tint in showStep
        // skips 0 in the same way.
        if (color == 0) {
            color = Color.RED;
        }

        this.titleText.setTextColor(color);
        return mainView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new RevealOnLayoutListener(this, view));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateTransactionUi();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.refreshHandler.removeMessages(0);
    }

    private void updateTransactionUi() {
        // Does nothing when the fragment is not added, so a call from setTransactionState before
        // attach only changes the stored state.
        if (isAdded()) {

            // Uses the same source rule as setTransactionState: the arguments while store is null,
            // the field otherwise. No state at all is treated as type 0.
            TransactionState transactionState = this.store == null ? getArguments().getParcelable("transactionState") : this.transactionState;

            if (transactionState == null) {
                transactionState = TransactionState.create(0).build();
            }

            int stateType = transactionState.type;
            new StringBuilder(62).append("updateTransactionStateUI: showing transaction step ").append(stateType);
            // Any reset still waiting from an earlier state is dropped first. Example: type 1
            // schedules a reset 10,000 ms out; if type 3 arrives sooner, that reset is removed and
            // nothing replaces it.
            this.refreshHandler.removeMessages(0);
            int refreshHandleType;
            switch (stateType) {
                case 1:
                case 5:
                    refreshHandleType = 1;
                    break;
                default:
                    refreshHandleType = 0;
                    break;
            }

            if (refreshHandleType != 0) {
                this.refreshHandler.sendEmptyMessageDelayed(0, stepDelayMs);
            }

            // Types 0 and 1 share a header, and only 3 and 4 show the amount. Any other type leaves
            // the header as it was.
            switch (stateType) {
                case 0:
                case 1:
                    this.titleText.setText(this.getString(R.string.fragment_transaction_charge_amount));
                    this.subtitleText.setText(R.string.fragment_transaction_hold_tight);
                    this.subtitleText.setVisibility(View.VISIBLE);
                    this.amountText.setVisibility(View.GONE);
                    break;
                case 2:
                    this.titleText.setText(R.string.fragment_transaction_check_inbox);
                    this.subtitleText.setText(R.string.fragment_transaction_ensure_notifications_enabled);
                    this.subtitleText.setVisibility(View.VISIBLE);
                    this.amountText.setVisibility(View.GONE);
                    break;
                case 3:
                    this.titleText.setText(R.string.fragment_transaction_are_you_sure);
                    this.subtitleText.setText(R.string.fragment_transaction_charge_amount_will_appear);
                    this.subtitleText.setVisibility(View.VISIBLE);
                    this.amountText.setVisibility(View.VISIBLE);
                    // describe gives the amount text shown for types 3 and 4, and showStep passes
                    // the same text to the receipt for type 1.
                    this.amountText.setText(transactionState.describe());
                    break;
                case 4:
                    this.titleText.setText(R.string.fragment_transaction_amount_accepted);
                    this.subtitleText.setVisibility(View.GONE);
                    this.amountText.setVisibility(View.VISIBLE);
                    this.amountText.setText(transactionState.describe());
                    break;
                case 5:
                    this.titleText.setText(R.string.fragment_transaction_cancelling_charge);
                    this.subtitleText.setVisibility(View.GONE);
                    this.amountText.setVisibility(View.GONE);
            }

            this.showStep(stateType, transactionState);
        }
    }

    private void showStep(int stateType, TransactionState transactionState) {
        BaseFragment baseFragment;
        ConsumerPromotion promoLabel1 = null;
        FragmentManagerWrapper fragmentManagerWrapper = this.getSupportChildFragmentManager();
        // Whether the child currently in the step container can be kept is decided below.
        BaseFragment baseFragment1 = fragmentManagerWrapper.findFragmentById(R.id.step_container);
        FragmentTransactionWrapper fragmentTransactionWrapper = fragmentManagerWrapper.beginTransaction();
        fragmentTransactionWrapper.setCustomAnimations(R.anim.fade_in_slow, R.anim.fade_out_slow);
        // Cleared each time, so only step 3 sets it again.
        this.confirmDialog = null;
        switch (stateType) {
            case 0:
                PromoManager promoManager = PromoManager.getInstance(this.getContext());
                CheckinRequestData checkinData = this.store;
                // Type 0 shows the first promo that PromoManager picks from the store's
                // promotions. A PromoFragment already showing that same promo is kept. With no
                // promo, the preview layout is shown.
                if (!ParcelReader.isEmpty(checkinData.promotions)) {
                    promoLabel1 = promoManager.findFirstPromo(Arrays.asList(checkinData.promotions));
                }

                if (promoLabel1 != null) {
                    if (baseFragment1 != null && baseFragment1 instanceof PromoFragment && promoLabel1.equals(((PromoFragment) baseFragment1).getPromo())) {
                        break;
                    }

                    baseFragment = PromoFragment.newInstance(promoLabel1);
                } else {
                    if (baseFragment1 != null && baseFragment1 instanceof LayoutFragment) {
                        break;
                    }

                    baseFragment = LayoutFragment.newInstance(R.layout.partial_area_with_preview);
                }
                fragmentTransactionWrapper.replace(R.id.step_container, baseFragment);
                break;
            case 1:
                // Each remaining case replaces the child only when it is not already of the needed
                // class, so repeated updates with the same type leave the current child and its
                // fade untouched.
                if (baseFragment1 == null || !(baseFragment1 instanceof ChargeReceiptFragment)) {
                    CharSequence chargeAmount = transactionState.describe();
                    long chargeTime = transactionState.time;
                    ChargeReceiptFragment receiptFragment = new ChargeReceiptFragment();
                    Bundle receiptArgs = new Bundle();
                    ParcelReader.putParcelable(receiptArgs, "store", this.store);
                    receiptArgs.putCharSequence("chargeAmount", chargeAmount);
                    receiptArgs.putLong("chargeTime", chargeTime);
                    receiptFragment.setArguments(receiptArgs);
                    fragmentTransactionWrapper.replace(R.id.step_container, receiptFragment);
                }
                break;
            case 2:
                if (baseFragment1 == null || !(baseFragment1 instanceof ChargeSettingsFragment)) {
                    int backgroundColor = this.store.color;
                    ChargeSettingsFragment settingsFragment = new ChargeSettingsFragment();
                    // A bundle is created when the fragment has none, and it receives the store
                    // color as the background.
                    Bundle settingsArgs = settingsFragment.getArguments();
                    if (settingsArgs == null) {
                        settingsArgs = new Bundle();
                    }
                    settingsArgs.putInt("backgroundColor", backgroundColor);
                    settingsFragment.setArguments(settingsArgs);
                    fragmentTransactionWrapper.replace(R.id.step_container, settingsFragment);
                }
                break;
            case 3:
                if (baseFragment1 == null || !(baseFragment1 instanceof ConfirmationFragment)) {
                    CharSequence leftButtonText = this.getText(R.string.fragment_transaction_yes);
                    CharSequence rightButtonText = this.getText(R.string.fragment_transaction_no);
                    int tint = this.store.color;
                    ConfirmationFragment confirmationFragment = new ConfirmationFragment();
                    Bundle confirmArgs = new Bundle();
                    confirmArgs.putCharSequence("positiveText", leftButtonText);
                    confirmArgs.putCharSequence("negativeText", rightButtonText);
                    // Tint is only passed when the store has a color, so a color of 0 adds no tint
                    // entry.
                    if (tint != 0) {
                        confirmArgs.putInt("tint", tint);
                    }
                    confirmationFragment.setArguments(confirmArgs);
                    fragmentTransactionWrapper.replace(R.id.step_container, confirmationFragment);
                    this.confirmDialog = confirmationFragment;
                } else {
                    this.confirmDialog = (ConfirmationFragment)baseFragment1;
                }

                // A nonzero status marks the confirmation as in progress, the same call onPositive
                // and onNegative make after a tap.
                if (transactionState.status != 0) {
                    this.setConfirmVisible(true);
                }
                break;
            case 4:
            // Type 4, the completed type 6 from addAnimatorListener and any unknown type all show
            // the preview layout.
            default:
                if (baseFragment1 == null || !(baseFragment1 instanceof LayoutFragment)) {
                    baseFragment1 = LayoutFragment.newInstance(R.layout.partial_area_with_preview);
                    fragmentTransactionWrapper.replace(R.id.step_container, baseFragment1);
                    break;
                } else {
                    break;
                }
            case 5:
                if (baseFragment1 == null || !(baseFragment1 instanceof ProcessingFragment)) {
                    BaseFragment processingFragment = new ProcessingFragment();
                    fragmentTransactionWrapper.replace(R.id.step_container, processingFragment);
                    break;
                } else {
                    break;
                }
        }

        // Committed even when no case replaced anything, which leaves an empty transaction.
        fragmentTransactionWrapper.commit();
    }

    @Override
    public final void onPositive() {
        // Reports the field's current state to the callback, then marks the confirmation step in
        // progress.
        ParcelReader.findListener(this, TransactionCallback.class).onConfirm(this.transactionState);
        this.setConfirmVisible(true);
    }

    @Override
    public final void onNegative() {
        ParcelReader.findListener(this, TransactionCallback.class).onReject(this.transactionState);
        this.setConfirmVisible(true);
    }

    private void setConfirmVisible(boolean inProgress) {
        if (this.confirmDialog != null) {
            this.confirmDialog.setInProgress(inProgress);
        }

    }

    @Override
    public final void addAnimatorListener(Animator.AnimatorListener animatorListener) {
        // Type 6 has no case of its own, so showStep puts up the preview layout and clears
        // confirmDialog before the fade starts.
        TransactionState completeState = new TransactionStateBuilder(6).build();
        this.showStep(6, completeState);
        ScaleInterpolator interpolator = new ScaleInterpolator();
        // All five animations start together. The logo shrinks to 30% over 167 ms, the title and
        // subtitle fade out in 83 ms, and the container and step image fade out in 167 ms, so the
        // set and the caller's listener end after 167 ms.
        Animator storeImageX = ObjectAnimator.ofFloat(this.storeImage, View.SCALE_X, 0.3F);
        Animator storeImageY = ObjectAnimator.ofFloat(this.storeImage, View.SCALE_Y, 0.3F);
        AnimatorSet storeImageAnim = new AnimatorSet();
        storeImageAnim.playTogether(storeImageX, storeImageY);
        storeImageAnim.setDuration(167L);
        storeImageAnim.setInterpolator(interpolator);
        storeImageAnim.setStartDelay(0L);
        Animator titleTextAnim = ObjectAnimator.ofFloat(this.titleText, View.ALPHA, 0.0F);
        titleTextAnim.setDuration(83L);
        Animator subTitleTextAnim = ObjectAnimator.ofFloat(this.subtitleText, View.ALPHA, 0.0F);
        subTitleTextAnim.setDuration(83L);
        Animator containerAnim = ObjectAnimator.ofFloat(this.container, View.ALPHA, 0.0F);
        containerAnim.setDuration(167L);
        Animator stepImageAnim = ObjectAnimator.ofFloat(this.stepImage, View.ALPHA, 0.0F);
        stepImageAnim.setDuration(167L);
        AnimatorSet combinedAnim = new AnimatorSet();
        combinedAnim.playTogether(storeImageAnim, titleTextAnim, subTitleTextAnim, containerAnim, stepImageAnim);
        combinedAnim.addListener(animatorListener);
        combinedAnim.start();
    }
}
