/*
 * Shows the final setup screen and keeps it in step with the profile photo upload. A loader with
 * id 0 reads a butterfly checkmark animation, and until it arrives every status is shown as
 * uploading. Upload states from PhotoUploadStateStore or from broadcasts are mapped to display
 * statuses 1 to 5. Each change goes through updateStatus, which holds new values back while the
 * uploading state is on screen, and then through setDisplayStatus, which sets the text, buttons,
 * header image and animations. The primary and secondary buttons then finish setup, retry the
 * upload or pick a new photo, depending on the current display status.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.setup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;
import com.google.android.libraries.material.butterfly.ButterflyView;

import java.io.File;

import unnamed.AnalyticsHelper;
import unnamed.AppSettingsProvider;
import unnamed.BaseFragment;
import unnamed.ButterflyImageLoader;
import unnamed.ButterflyAssetCache;
import unnamed.ButterflyModel;
import unnamed.ConsumerHelperFragment;
import unnamed.ConsumerManager;
import unnamed.DialogBuilder;
import unnamed.DoneViewState;
import unnamed.FragmentNavigator;
import unnamed.HostActivity;
import unnamed.LoaderCallbacks;
import unnamed.Loader;
import unnamed.NoOpAnimatorListener;
import unnamed.ParcelReader;
import unnamed.ProfilePhotoFragment;
import unnamed.PhotoUploadListener;
import unnamed.PhotoUploadStateStore;
import unnamed.PhotoUploadStatusReceiver;
import unnamed.SetupDoneIntroListener;
import unnamed.SineInterpolator;
import unnamed.ArrayMap;

/**
 * Fragment showing the final setup screen together with the photo upload status.
 */
public class SetupDone extends BaseFragment implements View.OnClickListener, PhotoUploadListener, LoaderCallbacks {
    /**
     * Keys are photo upload states and values are display statuses. A state with no entry falls
     * back to display status 1 in onUploadStatusChanged.
     */
    private static final ArrayMap<Integer, Integer> statusMap = new ArrayMap<>(10);
    private static final TimeInterpolator sharedInterpolator = new SineInterpolator();
    /**
     * Registered with AppSettingsProvider in onResume and unregistered in onPause.
     */
    private static IntentFilter uploadStatusFilter = new IntentFilter("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE");
    public static final TimeInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private ButterflyAssetCache mapStore;
    /**
     * False until loader 0 delivers the checkmark model. While false, updateStatus replaces any
     * status with 2.
     */
    private boolean mapReady;
    private ButterflyModel checkmapData;
    /**
     * Set when setDisplayStatus runs while the fragment is not added. It makes the next
     * updateStatus redraw even if the status has not changed.
     */
    private boolean needsRefresh;
    private View animationContainer;
    public View footerView;
    public TextView stepThreeLabel;
    public View stepThreeIcon;
    public View stepTwoRing;
    public View stepTwoIcon;
    public View stepOneRing;
    public View stepOneIcon;
    private PhotoUploadStateStore accountPrefs;
    private ViewAnimator contentAnimator;
    private ConsumerManager settings;
    private TextView titleText;
    private TextView bodyText;
    private ButterflyView butterflyView;
    private ImageView headerImage;
    private TextView primaryButton;
    /**
     * Holds the latest requested status while uploadStatus is 2 or 6, instead of showing it.
     */
    public int pendingStatus;
    private TextView secondaryButton;
    /**
     * True once the butterfly animator has been started and paused. setDisplayStatus then resumes
     * it instead of restarting it.
     */
    private boolean animationPaused;
    private LayoutTransition layoutTransition = new LayoutTransition();
    /**
     * The display status now on screen. It is 0 before the first update, and 2 is forced again
     * when a retry is started.
     */
    public int uploadStatus;
    private BroadcastReceiver statusReceiver = new PhotoUploadStatusReceiver(this);

    // Maps the photo upload status to the status shown on this screen.
    static {
        // For example, upload state 7 is shown as display status 5, and states 3 and 4 are both
        // shown as 4.
        statusMap.put(Integer.valueOf(1), Integer.valueOf(2));
        statusMap.put(Integer.valueOf(7), Integer.valueOf(5));
        statusMap.put(Integer.valueOf(8), Integer.valueOf(3));
        statusMap.put(Integer.valueOf(3), Integer.valueOf(4));
        statusMap.put(Integer.valueOf(4), Integer.valueOf(4));
        statusMap.put(Integer.valueOf(2), Integer.valueOf(1));
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        ButterflyModel checkmap = (ButterflyModel) data;
        // The view is bound only for loader 0. The status refresh below runs for any loader id.
        if (loader.getId() == 0) {
            if (this.mapStore == null) {
                // The cache is rooted at the asset's parent directory, "onboardingCheckmap", so
                // the model can resolve its other assets.
                this.mapStore = new ButterflyAssetCache(new File("onboardingCheckmap/NewMap.btfy").getParent());
            }
            this.checkmapData = checkmap;
            this.butterflyView.bind(checkmap, this.mapStore);
            this.mapReady = true;
            // Animator.pause exists only from API 19, so older devices skip pausing.
            if (Build.VERSION.SDK_INT >= 19) {
                pauseButterflyAnimation();
            }
        }
        // mapReady is now true, so this refresh can replace the forced uploading status with the
        // real one.
        onUploadStatusChanged(this.accountPrefs.getState(this.settings.getAccountName()));
    }

      @Override
    public final void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
          // Set here rather than in onCreateView. onResume and onLoadFinished read them, so both
          // must run after this point.
          this.accountPrefs = PhotoUploadStateStore.getInstance(getActivity());
        this.settings = ConsumerManager.getInstance(getActivity());
        ConsumerHelperFragment.attach(this);
    }

      @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle state) {
        View rootView = inflater.inflate(R.layout.fragment_setup_done, root, false);
        this.secondaryButton = (TextView) rootView.findViewById(R.id.secondary_button);
        this.primaryButton = (TextView) rootView.findViewById(R.id.primary_button);
        this.titleText = (TextView) rootView.findViewById(R.id.title_text);
        this.bodyText = (TextView) rootView.findViewById(R.id.body_text);
        this.headerImage = (ImageView) rootView.findViewById(R.id.header_image);
        this.footerView = rootView.findViewById(R.id.footer_view);
        this.contentAnimator = (ViewAnimator) rootView.findViewById(R.id.content_fragment_animator);
        this.secondaryButton.setOnClickListener(this);
        this.primaryButton.setOnClickListener(this);
        this.animationContainer = rootView.findViewById(R.id.setup_done_container);
        this.stepOneRing = rootView.findViewById(R.id.setup_step_one_ring);
        this.stepTwoRing = rootView.findViewById(R.id.setup_step_two_ring);
        this.stepThreeLabel = (TextView) rootView.findViewById(R.id.setup_step_three_id_label);
        this.stepOneIcon = rootView.findViewById(R.id.setup_step_one_icon);
        this.stepTwoIcon = rootView.findViewById(R.id.setup_step_two_icon);
        this.stepThreeIcon = rootView.findViewById(R.id.setup_step_three_icon);
        this.butterflyView = (ButterflyView) rootView.findViewById(R.id.butterfly_view);
        this.mapReady = false;
        this.animationPaused = false;
        this.needsRefresh = false;
        // onCreateLoader forces the load at once. The result comes back in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        return rootView;
    }

      @Override
    public final void onStart() {
        super.onStart();
        // onStop closes and clears the cache, so it is rebuilt here and the retained model is
        // bound again when the fragment restarts.
        if (this.mapStore == null && this.butterflyView != null && this.checkmapData != null) {
            this.mapStore = new ButterflyAssetCache(new File("onboardingCheckmap/NewMap.btfy").getParent());
            this.butterflyView.bind(this.checkmapData, this.mapStore);
        }
    }

      @Override
    public final void onResume() {
        super.onResume();
          String accountName = this.settings.getAccountName();
        // The consumer id fills the third step's label in the intro animation.
        this.stepThreeLabel.setText(this.settings.getConsumerId());
        // Picks up any upload change that happened while the receiver was not registered.
        onUploadStatusChanged(this.accountPrefs.getState(accountName));
        AppSettingsProvider.getInstance(getActivity()).registerReceiver(this.statusReceiver, uploadStatusFilter);
    }

      @Override
    public final void onPause() {
        AppSettingsProvider.getInstance(getActivity()).unregisterReceiver(this.statusReceiver);
        super.onPause();
    }

      @Override
    public final void onStop() {
        super.onStop();
            // The cache is released whenever the fragment stops. Setting it to null lets onStart
            // and onLoadFinished tell that it must be rebuilt.
            if (this.mapStore != null) {
                this.mapStore.close();
                this.mapStore = null;
            }
    }

    @Override
    public void onClick(View v) {
        if (v == this.primaryButton) {
            // The action depends on the display status: 1 ends setup through the host's navigator,
            // 3 retries the upload, 4 and 5 open the photo chooser, and any other status does
            // nothing.
            switch (this.uploadStatus) {
                case 1:
                    ParcelReader.findListener(this, FragmentNavigator.class).navigateTo(SetupDone.class);
                    AnalyticsHelper.trackUiAction(getContext(), "DoneAllSet");
                    return;
                case 3: {
                    HostActivity activity = getHostActivity();
                    HostActivity context = getHostActivity();
                    // The retry goes to PhotoUploadIntentService for the current account. The
                    // screen switches straight to uploading (2) without going through
                    // updateStatus, so no pending status is involved.
                    activity.startService(PhotoUploadIntentService.createRetryIntent(context,
                             ConsumerManager.getInstance(context).getAccountName()));
                    this.uploadStatus = 2;
                    setDisplayStatus(true);
                    AnalyticsHelper.trackUiAction(getContext(), "RetryUpload");
                    return;
                }
                case 4:
                case 5:
                    ProfilePhotoFragment.from(getHostActivity()).chooseNewPhoto();
                    AnalyticsHelper.trackUiAction(getContext(), "RetryChoosePhoto");
                    return;
                default:
                    return;
            }
        } else if (v == this.secondaryButton) {
            // The secondary button acts only after an upload failure (3), where it offers picking
            // a new photo.
            if (this.uploadStatus == 3) {
                ProfilePhotoFragment.from(getHostActivity()).chooseNewPhoto();
                AnalyticsHelper.trackUiAction(getContext(), "RetryChoosePhoto");
            }
        } else {
            // Only the two buttons are given this listener, so any other view means the wiring is
            // wrong.
            throw new IllegalStateException("unexpected view");
        }
    }

    /**
     * Converts a raw upload state to a display status. An unmapped state is logged and shown as
     * success (1) rather than left stale.
     */
    public final void onUploadStatusChanged(int status) {
        Integer displayStatus = statusMap.get(status);
        if (displayStatus != null) {
            updateStatus(displayStatus.intValue());
            return;
        }
        // 37 is only the builder's starting capacity. The message grows as needed.
        InstoreLogger.logWtf("SetupDone", new StringBuilder(37).append("unknown PhotoUploadStatus:").append(status).toString());
        updateStatus(1);
    }

    private void updateStatus(int newStatus) {
        int oldStatus = this.uploadStatus;
        // Until the checkmark model is loaded, every request shows as uploading (2).
        if (!this.mapReady) {
            newStatus = 2;
        }
        // Nothing happens when the status is unchanged and no refresh is owed. For example, with
        // uploadStatus 2 and a request for 1, uploadStatus becomes 6 and pendingStatus 1 with no
        // redraw, and a later request for 4 only changes pendingStatus to 4.
        if (newStatus != oldStatus || this.needsRefresh) {
            // While the uploading state is shown, the new status is only remembered.
            if (oldStatus == 2) {
                this.uploadStatus = 6;
                this.pendingStatus = newStatus;
                return;
            } else if (oldStatus == 6) {
                this.pendingStatus = newStatus;
                return;
            } else if (oldStatus != newStatus || this.needsRefresh) {
                this.uploadStatus = newStatus;
                setDisplayStatus(true);
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final void onPhotoUploadChanged(String account) {
        // Redraws the current status without changing it.
        setDisplayStatus(true);
    }

    /**
     * Fills a DialogBuilder with the title, message, labels, icon and flags for the current
     * status, then copies them into a DoneViewState. A null string becomes empty. The view state
     * drives every widget below. When transition is true, the root's LayoutTransition animates the
     * layout changes.
     */
    public final void setDisplayStatus(boolean transition) {
        // Before the fragment is added there are no views to update, so the redraw is put off
        // until the next updateStatus.
        if (!isAdded()) {
            this.needsRefresh = true;
            return;
        }
        this.needsRefresh = false;
        DialogBuilder builder = new DialogBuilder(getActivity());
        // Statuses 0 and 6 have no case, so the builder keeps its defaults.
        switch (this.uploadStatus) {
            case 1: {
                DialogBuilder success = builder.setTitle(R.string.setup_done_title_success).setMessage(R.string.setup_done_text_success);
                success.themeResId = -1;
                DialogBuilder withButton = success.setCheckbox(R.string.done_text, true);
                withButton.showCheckbox = true;
                withButton.cancelable = true;
                break;
            }
            case 2: {
                DialogBuilder uploading = builder.setTitle(R.string.setup_done_print_title_uploading).setMessage(R.string.setup_done_print_text_uploading);
                uploading.themeResId = -1;
                uploading.setCheckbox(R.string.done_text, false).cancelable = true;
                break;
            }
            case 3: {
                DialogBuilder uploadFailed = builder.setTitle(R.string.setup_done_print_title_upload_failed).setMessage(R.string.setup_done_print_text_upload_failed);
                uploadFailed.themeResId = 1;
                uploadFailed.iconResId = R.drawable.ic_error;
                uploadFailed.positiveLabel = uploadFailed.context.getString(R.string.action_choose_photo);
                uploadFailed.canceledOnTouchOutside = true;
                uploadFailed.setCheckbox(R.string.setup_ok_upload_failure, true);
                break;
            }
            case 4: {
                DialogBuilder noNetwork = builder.setTitle(R.string.setup_done_print_title_no_network).setMessage(R.string.setup_done_print_text_no_network);
                noNetwork.themeResId = 2;
                noNetwork.iconResId = R.drawable.ic_error;
                noNetwork.setCheckbox(R.string.action_choose_photo, true).cancelable = true;
                break;
            }
            case 5: {
                DialogBuilder requestFailed = builder.setTitle(R.string.setup_done_print_title_no_network).setMessage(R.string.setup_done_print_text_server_request_failure);
                requestFailed.themeResId = 2;
                requestFailed.iconResId = R.drawable.ic_error;
                requestFailed.setCheckbox(R.string.action_choose_photo, true).cancelable = true;
                break;
            }
            default:
                break;
        }
        DoneViewState viewState = new DoneViewState(builder.title == null ? "" : builder.title, builder.message == null ? "" : builder.message,
                builder.positiveLabel == null ? "" : builder.positiveLabel, builder.checkboxLabel == null ? "" : builder.checkboxLabel,
                builder.cancelable, builder.canceledOnTouchOutside, builder.checkboxChecked,
                builder.iconResId, builder.themeResId, builder.showCheckbox);
        // 1 means the view state has a content child to show. It becomes 0 when displayedChild is
        // -1.
        int hasContent = 1;
        ((ViewGroup) getView()).setLayoutTransition(transition ? this.layoutTransition : null);
        this.titleText.setText(viewState.title);
        this.bodyText.setText(viewState.message);
        if (viewState.displayedChild == -1) {
            hasContent = 0;
        }
        View view = this.footerView;
        // INVISIBLE keeps the footer's space in the layout.
        int visibility = hasContent != 0 ? View.VISIBLE : View.INVISIBLE;
        view.setVisibility(visibility);
        if (viewState.animating) {
            this.footerView.setVisibility(View.INVISIBLE);
            this.contentAnimator.setVisibility(View.INVISIBLE);
            this.butterflyView.setAlpha(1.0f);
            Animator animator = this.butterflyView.animatorSet;
            // The butterfly animation starts only once the model is bound. A paused animator is
            // resumed, and a stopped one is cancelled and restarted from the beginning.
            if (this.mapReady && animator != null && (!animator.isRunning() || this.animationPaused)) {
                if (this.animationPaused) {
                    animator.resume();
                } else {
                    animator.cancel();
                    animator.start();
                }
            }
        } else {
            this.footerView.setBackgroundResource(R.drawable.done_header_background);
            this.contentAnimator.setVisibility(View.VISIBLE);
            this.butterflyView.setAlpha(0.0f);
            Animator animator = this.butterflyView.animatorSet;
            // When the animation is hidden, an idle animator is started and paused again (API
            // 19+), so the next animating state can resume it.
            if (animator != null && !animator.isRunning() && Build.VERSION.SDK_INT >= 19) {
                pauseButterflyAnimation();
            }
        }
        // With content to show, the step-progress container is hidden. Without a layout
        // transition, the content fades in from alpha 0 to 1 instead.
        if (hasContent != 0) {
            this.contentAnimator.setDisplayedChild(viewState.displayedChild);
            this.animationContainer.setVisibility(View.INVISIBLE);
            if (!transition) {
                resetAnimationState();
                this.contentAnimator.setAlpha(0.0f);
                this.contentAnimator.animate().alpha(1.0f);
            }
        } else if (!viewState.animating) {
            // Views are reset first so a replay starts from full size and opacity, not from the
            // end of the last run.
            resetAnimationState();
            this.animationContainer.setVisibility(View.VISIBLE);
            View view2 = this.stepOneIcon;
            View view3 = this.stepOneRing;
            AnimatorSet animatorSet = new AnimatorSet();
            Animator dimmingAndShrinking = dimAndShrink(view2);
            Animator dimmingAndShrinking2 = growView(view3);
            animatorSet.setDuration(1000);
            animatorSet.playTogether(new Animator[]{dimmingAndShrinking, dimmingAndShrinking2});
            view2 = this.stepTwoIcon;
            view3 = this.stepTwoRing;
            AnimatorSet animatorSet2 = new AnimatorSet();
            dimmingAndShrinking = dimAndShrink(view2);
                Animator growView = growView(view3);
            animatorSet2.setStartDelay(100);
            animatorSet2.setDuration(1000);
            animatorSet2.playTogether(new Animator[]{dimmingAndShrinking, growView});
            view2 = this.stepThreeIcon;
            view3 = this.stepThreeLabel;
            AnimatorSet animatorSet3 = new AnimatorSet();
            dimmingAndShrinking = dimAndShrink(view2);
                growView = growView(view3);
            animatorSet3.setStartDelay(200);
            animatorSet3.setDuration(1000);
            animatorSet3.playTogether(new Animator[]{dimmingAndShrinking, growView});
            AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.playTogether(new Animator[]{animatorSet, animatorSet2, animatorSet3});
                animatorSet4.addListener(new SetupDoneIntroListener(this, animatorSet4));
            animatorSet4.start();
                }
        if (viewState.imageResource != 0) {
            hasContent = 1;
            } else {
            hasContent = 0;
            }
        // The header is hidden through alpha 0 rather than visibility, so it keeps its place in
        // the layout. A new image is set only when the view state has a non-zero resource.
        this.headerImage.setAlpha(hasContent != 0 ? 1.0f : 0.0f);
        if (hasContent != 0) {
            this.headerImage.setImageResource(viewState.imageResource);
            }
        // The secondary button becomes GONE. The primary button drops its side padding and
        // centers its text.
        if (viewState.hideSecondary) {
            this.secondaryButton.setVisibility(View.GONE);
            this.primaryButton.setPadding(0, this.primaryButton.getPaddingTop(), 0, this.primaryButton.getPaddingBottom());
            this.primaryButton.setGravity(Gravity.CENTER);
        } else {
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.secondaryButton.setText(viewState.secondaryText);
            this.secondaryButton.setEnabled(viewState.secondaryEnabled);
        }
        this.primaryButton.setText(viewState.primaryText);
        this.primaryButton.setEnabled(viewState.primaryEnabled);
    }

    /**
     * Puts all six step views back to zero translation, scale 1 and alpha 1, and clears their view
     * animations. The intro animation expects these starting values.
     */
    private final void resetAnimationState() {
        resetView(this.stepOneIcon);
        resetView(this.stepOneRing);
        resetView(this.stepTwoIcon);
        resetView(this.stepTwoRing);
        resetView(this.stepThreeIcon);
        resetView(this.stepThreeLabel);
        }

    private static void resetView(View view) {
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        view.clearAnimation();
    }

    /**
     * Fills location with the view's screen position and returns the horizontal center. The array
     * needs at least two slots. For example, a view at x 100 that is 50 wide gives 125.
     */
    public static int getCenterX(View view, int[] location) {
        view.getLocationOnScreen(location);
        return location[0] + (view.getWidth() / 2);
    }

    /**
     * Same as getCenterX on the y axis. For example, y 40 with height 21 gives 40 + 10 = 50, since
     * integer division drops the half.
     */
    public static int getCenterY(View view, int[] location) {
        view.getLocationOnScreen(location);
        return location[1] + (view.getHeight() / 2);
    }

    /**
     * Each ObjectAnimator has one value, so it runs from the view's current value to alpha 0.5 and
     * scale 0.75. All three play together on the shared sine interpolator.
     */
    private static Animator dimAndShrink(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animatorArr = new Animator[3];
        animatorArr[0] = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.5f});
        animatorArr[1] = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.75f});
        animatorArr[2] = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.75f});
        animatorSet.playTogether(animatorArr);
        animatorSet.addListener(new NoOpAnimatorListener());
        animatorSet.setInterpolator(sharedInterpolator);
        return animatorSet;
    }

    /**
     * Scales the view from its current size to 1.1 on both axes, using the same interpolator as
     * dimAndShrink so paired animations move in step.
     */
    private static Animator growView(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        animatorArr[0] = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.1f});
        animatorArr[1] = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.1f});
        animatorSet.playTogether(animatorArr);
        animatorSet.setInterpolator(sharedInterpolator);
        return animatorSet;
    }

    @Override
    public final Loader onCreateLoader(int id) {
        Loader<ButterflyModel> loader = null;
        if (id == 0) {
            loader = new ButterflyImageLoader(getActivity(), "onboardingCheckmap/NewMap.btfy");
        }
        if (loader != null) {
            loader.forceLoad();
        }
        return loader;
    }

    // Starts and immediately pauses the animation so it can be resumed later.
    private final void pauseButterflyAnimation() {
        // Animator.pause needs API 19. Both callers check the SDK level before calling.
        this.butterflyView.animatorSet.start();
        this.butterflyView.animatorSet.pause();
        // Tells setDisplayStatus to resume this animator instead of cancelling and restarting it.
        this.animationPaused = true;
    }
}
