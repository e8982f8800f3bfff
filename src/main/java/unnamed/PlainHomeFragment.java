package unnamed;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.libraries.material.butterfly.ButterflyView;

import java.io.File;

/**
 * {@link PlainHomeFragment} is the home screen for the Promotional Offers experience.
 */
public final class PlainHomeFragment extends BaseFragment
    implements HatsListener, AskQuestionsListener, ScrollAware {

  /** Plain home screen butterfly view. */
  ButterflyView butterflyView;

  /** App rating and survey settings. */
  private NpsManager appRatingSettings;
  /** Butterfly resource. */
  ButterflyModel butterflyResource;
  /** Whether the pop in animation has already been displayed. */
  private boolean hasAnimated = false;
  /** Whether the user has manually dismissed the app rating. */
  private boolean didDismissAppRating = false;
  /** Butterfly resource source. */
  ButterflyAssetCache butterflyImageSource;
  /** Animation progress. */
  float animationProgress = 0;
  /** Loader callbacks for the butterfly model. */
  private LoaderCallbacks<ButterflyModel> loaderCallbacks =
      new ButterflyLoaderCallbacks(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appRatingSettings = NpsManager.getInstance(getContext());

    // Restoring both flags keeps a recreated screen from replaying the puff animation or bringing
    // back a rating prompt the user already dismissed.
    if (savedInstanceState != null) {
      hasAnimated = savedInstanceState.getBoolean("hasAnimated", hasAnimated);
      didDismissAppRating =
          savedInstanceState.getBoolean("didDismissAppRating", didDismissAppRating);
    }

    HatsHelper hatsHelper = HatsHelper.getOrCreateForFragment(this);

    if (appRatingSettings.shouldShowHatsSurvey()) {
      hatsHelper.showSurvey(getContext(), HatsHelper.hatsSiteId.get());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View content = inflater.inflate(R.layout.plain_home_fragment, container, false);

    butterflyView = (ButterflyView) content.findViewById(R.id.plain_home_view);
    ImageView bgView = (ImageView) content.findViewById(R.id.background_view);
    // A static mainImage replaces the butterfly. The loader is started only in the else branch, so
    // with mainImage set butterflyResource stays null and onStart never binds.
    if (getArguments().containsKey("mainImage")) {
      bgView.setImageResource(getArguments().getInt("mainImage"));
      butterflyView.setVisibility(View.GONE);
    } else {
      bgView.setVisibility(View.GONE);
      getLoaderManager().initLoader(1, getArguments(), loaderCallbacks);
    }

    TextView subtitleText = (TextView) content.findViewById(R.id.subtitle);
    String findString = getString(R.string.plain_home_term_url_text);
    String fullString = getString(R.string.plain_home_privacy_terms_message);
    SpannableStringBuilder spannableString = new SpannableStringBuilder(fullString);
    // plain_home_term_url_text must occur inside the full message. Otherwise spanStart is -1 and
    // setSpan rejects the range.
    int spanStart = fullString.indexOf(findString);
    spannableString.setSpan(new HomeLinkSpan(this),
        spanStart,
        spanStart + findString.length(),
        0);

    subtitleText.setText(spannableString);
    subtitleText.setMovementMethod(LinkMovementMethod.getInstance());

    // 0 means no background argument was given, since 0 is never a valid resource ID.
    int bgColor = getArguments().getInt("background", 0);
    if (bgColor != 0) {
      content.setBackgroundResource(bgColor);
    }

    return content;
  }

  @Override
  public void onStart() {
    super.onStart();
    bindButterfly();
  }

  /** Binds the butterfly model to its view once both are available. */
  private void bindButterfly() {
    // Binding happens here or in onLoadFinished, whichever sees the model and the view first. The
    // null check on butterflyImageSource prevents binding twice. Example: butterflyImage
    // "a/b/model" gives the directory "a/b".
    if (butterflyImageSource == null && butterflyResource != null && butterflyView != null) {
      butterflyImageSource =
          new ButterflyAssetCache(new File(getArguments().getString(
              "butterflyImage")).getParent());
      butterflyView.bind(butterflyResource, butterflyImageSource);
      onScroll(animationProgress);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    bindButterfly();
    // Only the first shown child animates. swapFragment sets hasAnimated once it builds an
    // animated transaction.
    showCurrentFragment(!hasAnimated);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (butterflyImageSource != null) {
      // The source is closed and cleared so that onResume opens a new one and rebinds after the
      // screen is shown again.
      butterflyImageSource.close();
      butterflyImageSource = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("hasAnimated", hasAnimated);
    outState.putBoolean("didDismissAppRating", didDismissAppRating);
  }

  /**
   * Populate the current fragment with an appropriate next child fragment.
   *
   * @param animate Whether to animate appearance of the child.
   */
  private void showCurrentFragment(boolean animate) {
    // Child fragment transactions are skipped while the fragment is not added.
    if (!isAdded()) {
      return;
    }
    FragmentManagerWrapper fragmentManager = getSupportChildFragmentManager();
    BaseFragment childFragment = fragmentManager.findFragmentById(R.id.fragment_container);

    // Priority order: the rating prompt first, then the HATS prompt, then the promo.
    if (!didDismissAppRating) {
      boolean showAppRating = false;
      if (!appRatingSettings.preferences.getBoolean("KEY_DID_DISMISS_APP_RATING_FOREVER", false)) {
        // Weighted sum of the recorded event counts.
        int score = 0;
        // Example: weights {a: 2, b: 3} with counts a=4 and b=1 give 2*4 + 3*1 = 11. The prompt
        // shows if 11 meets appRatingNpsThreshold. Keys with no recorded count add 0.
        for (String key : NpsManager.eventScores.keySet()) {
          int count = appRatingSettings.preferences.getInt(key, 0);
          score = NpsManager.eventScores.get(key).get().intValue() * count + score;
        }
        if (score >= NpsManager.appRatingNpsThreshold.get().intValue()) {
          showAppRating = true;
        }
      }
      if (showAppRating) {
        swapFragment(
            childFragment,
            fragmentFor(QuestionState.ENJOYING),
            AskQuestionsFragment.TAG, animate);
        return;
      }
    }

    if (!didDismissAppRating && appRatingSettings.shouldShowHatsSurvey() && HatsHelper.surveyActive) {
      swapFragment(
          childFragment,
          fragmentFor(QuestionState.ASK_FOR_HATS),
          AskQuestionsFragment.TAG, animate);
      return;
    }

    PromoManager promoManager = PromoManager.getInstance(getContext());
    ConsumerPromotion promo = promoManager.findFirstPromo(promoManager.loadPromos());

    // No transaction ran since childFragment was looked up, so this is the same fragment.
    BaseFragment newChildFragment = fragmentManager.findFragmentById(R.id.fragment_container);
    BaseFragment currentOfferFragment;

    // Reuse the tagged offer fragment only while the shown promo is unchanged.
    if (ParcelReader.isSamePromo(
        newChildFragment instanceof PromoFragment ? ((PromoFragment) newChildFragment).getPromo() : null,
        promo)) {
      currentOfferFragment =
          getSupportChildFragmentManager().findFragmentByTag(PromoFragment.TAG);
    } else {
      currentOfferFragment = null;
    }

    swapFragment(
        childFragment,
        currentOfferFragment == null ? PromoFragment.newInstance(promo) : currentOfferFragment,
        PromoFragment.TAG, animate);
  }

  /**
   * Swaps current fragment.
   *
   * @param currentFragment Current fragment to swap out.
   * @param nextFragment Next fragment to swap in.
   * @param nextFragmentTag Tag of next fragment to swap in.
   * @param animate Whether to animate the swap.
   */
  private void swapFragment(
      BaseFragment currentFragment,
      BaseFragment nextFragment,
      String nextFragmentTag,
      boolean animate) {

    // Identity check: re-showing the same fragment commits nothing and leaves hasAnimated
    // unchanged.
    if (nextFragment == currentFragment) {
      return;
    }
    FragmentManagerWrapper fragmentManager = getSupportChildFragmentManager();
    FragmentTransactionWrapper fragmentTransaction = fragmentManager.beginTransaction();
    if (animate) {
      fragmentTransaction.setCustomAnimations(R.animator.puff_in, R.animator.puff_out);
      // Set when the animation is requested, before the commit, so later resumes do not animate
      // again.
      hasAnimated = true;
    }
    // A null next fragment removes the current child instead of replacing it.
    if (nextFragment == null) {
      fragmentTransaction.remove(currentFragment);
    } else {
      fragmentTransaction.replace(R.id.fragment_container, nextFragment, nextFragmentTag);
    }

    fragmentTransaction.commit();
  }

  /**
   * Provides the appropriate or existing {@link BaseFragment}.
   *
   * @param message Kind of question to ask.
   */
  private BaseFragment fragmentFor(QuestionState message) {
    FragmentManagerWrapper fragmentManager = getSupportChildFragmentManager();
    BaseFragment fragment = fragmentManager.findFragmentByTag(AskQuestionsFragment.TAG);
    // An existing AskQuestionsFragment is returned unchanged, whatever QuestionType is requested.
    return fragment == null
        ? AskQuestionsFragment.newInstance(message)
        : fragment;
  }

  @Override
  public void onAskQuestionsDone() {
    // Set before refreshing so both question branches are skipped and the promo is shown.
    didDismissAppRating = true;
    showCurrentFragment(true);
  }

  @Override
  public void onAskQuestionsSkipped() {
    if (HatsHelper.surveyView == null) {
      InstoreLogger.logError("PlainHomeFragment", "hats survey manager should not be null");
    }

    if (!HatsHelper.surveyActive) {
      InstoreLogger.logError("PlainHomeFragment", "cannot show survey");
    }
    new BottomSheetFragment().show(getChildFragmentManager(), BottomSheetFragment.TAG);
  }

  @Override
  public void onSurveyReady() {
    showCurrentFragment(true);
  }

  @Override
  public void onAskQuestionsBack() {
    // The survey is reset before refreshing, so the HATS branch depends on the new survey state.
    HatsHelper.resetSurvey();
    showCurrentFragment(true);
  }

  @Override
  public void onSurveyClosed() {
    BottomSheetFragment bottomSheet =
        (BottomSheetFragment) getChildFragmentManager().findFragmentByTag(BottomSheetFragment.TAG);
    if (bottomSheet != null) {
      bottomSheet.dismiss();
    }
    showCurrentFragment(true);
  }

  @Override
  public void onScroll(float progress) {
    // Stored so that a later bind can restore the same animation frame.
    animationProgress = progress;
    if (butterflyView != null && butterflyView.animatorSet != null) {
      // Maps progress -1..1 onto 0..duration. Example: progress 0 with a 2000 ms model gives a
      // play time of 1000 ms.
      ToolbarHelper.setPlayTimeRecursive((AnimatorSet) butterflyView.animatorSet, (long) ((1f + progress) / 2f * butterflyView.model.getDuration()));
    }
  }
}
