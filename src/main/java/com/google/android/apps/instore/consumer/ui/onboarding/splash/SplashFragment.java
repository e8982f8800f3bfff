/*
 * Drives the splash screen's wait-and-invite flow for the signed-in account. onCreate requires an
 * account name, starts a settings fetch unless an RPC is already running, and asks
 * StoreDirectoryService for a refresh; while resumed, a receiver gets store directory and
 * precacher broadcasts. onAccountChanged and onRpcInProgress both call navigateIfReady, which
 * hands off to the host's SplashNavigator once background work is done, and updateViews, which
 * sets the layout. For a non-whitelisted account the start button runs a loader that requests an
 * invite; success adds the account to a private shared preference set, after which a waiting
 * message replaces the button.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryImagePrecacher;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.AccountChangeListener;
import unnamed.AppSettingsProvider;
import unnamed.BaseFragment;
import unnamed.ConsumerHelperFragment;
import unnamed.ConsumerManager;
import unnamed.Loader;
import unnamed.LoaderCallbacks;
import android.app.LoaderManager;
import unnamed.ParcelReader;
import unnamed.RpcProgressListener;
import unnamed.SendInviteLoader;
import unnamed.SplashAnimationListener;
import unnamed.SplashNavigator;
import unnamed.SplashReceiver;
import unnamed.StoreDirectoryManager;

/**
 * Shows until RPC is finished and consumer is whitelisted.
 *
 * Layout changes based on:
 * * The current RPC state
 * * If the current account is waiting for whitelist
 */
public class SplashFragment extends BaseFragment
    implements View.OnClickListener, RpcProgressListener, AccountChangeListener, LoaderCallbacks {
  private static final String TAG = "SplashFragment";

  /**
   * Name of the private preferences file that holds the set of accounts which already requested an
   * invite.
   */
  private static final String SHARED_PREFS_KEY =
      "com.google.android.apps.instore.consumer.ui.onboarding.splash.SHARED_PREFS_KEY";
  /**
   * A shared pref defined by a string set of accounts that already sent invite email.
   */
  private static final String SENT_ACCOUNTS_KEY = "sentAccounts";


  private View loadingView;
  private View animatedView;
  private TextView statusText;

  private View startButton;

  private ConsumerManager accountHelper;
  private StoreDirectoryManager storeDirectoryManager;
  private Animation slideAnimation;

  /**
   * Account name captured by the last updateViews call for a non-whitelisted account;
   * onLoadFinished records this value, not a fresh lookup.
   */
  private String account;
  /**
   * One of STATE_IDLE, STATE_LOADING or STATE_ERROR; updateViews reads it for the spinner and the
   * failure message.
   */
  private int state;

  /**
   * Whether navigation may proceed; reset whenever the fragment resumes.
   */
  public boolean pending = false;

  private static final int STATE_IDLE = 0;

  /**
   * RPC state waiting for onLoadFinished for requestinvite loader
   */
  private static final int STATE_LOADING = 1;

  /**
   * State for when launching requestinvite loader failed.
   */
  private static final int STATE_ERROR = 2;

  private AppSettingsProvider broadcastManager;
  private BroadcastReceiver storeStateReceiver = new SplashReceiver(this);
  private IntentFilter storeStateFilter;

  private SharedPreferences getPrefs() {
    return getContext().getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE);
  }

  /**
   * Returns a set of email addresses that have already sent the invite.
   */
  private Set<String> getSentAccounts() {
    // Falls back to an empty set when nothing was stored, so callers can use contains() directly.
    return getPrefs().getStringSet(SENT_ACCOUNTS_KEY, Collections.<String>emptySet());
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    Boolean result = (Boolean) data;
    // A TRUE result means the invite request succeeded; null or FALSE counts as failure and moves
    // to STATE_ERROR.
    if (Boolean.TRUE.equals(result)) {
      String account = this.account;
      Set<String> oldSentAccount = getSentAccounts();
      // The set returned by getStringSet must not be modified in place, so a copy sized for one
      // extra entry is built and written back; adding an account already present leaves the set
      // unchanged.
      Set<String> newSentAccount = new HashSet<>(oldSentAccount.size() + 1);
      newSentAccount.addAll(oldSentAccount);
      newSentAccount.add(account);
      getPrefs().edit().putStringSet(SENT_ACCOUNTS_KEY, newSentAccount).apply();
      state = STATE_IDLE;
    } else {
      state = STATE_ERROR;
    }
    updateViews();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = getContext();
    accountHelper = ConsumerManager.getInstance(context);

    // Splash needs an account to check whitelisting and record invites, so an empty or null name
    // fails fast with IllegalStateException.
    if (TextUtils.isEmpty(accountHelper.getAccountName())) {
      throw new IllegalStateException("must set account before starting splash activity");
    }

    // Skipping the fetch while an RPC is already in progress avoids starting a duplicate settings
    // request.
    if(!accountHelper.rpcInProgress) {
      accountHelper.fetchSettings(TAG);
    }


    broadcastManager = AppSettingsProvider.getInstance(getContext());
    storeDirectoryManager = StoreDirectoryManager.getInstance(getActivity());

    InstoreLogger.logInfo(TAG, "calling refresh storedirectory");
    StoreDirectoryService.startCommand(getContext(), 1);

    slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide);
    state = STATE_IDLE;

    ConsumerHelperFragment.attach(this);
    storeStateFilter = new IntentFilter(
        "com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_STATE_CHANGED");
    storeStateFilter.addAction(
        "com.google.android.apps.instore.consumer.storedirectory.STORE_DIRECTORY_PRECACHER_FINISHED");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.consumer_splash, container, false);
    startButton = view.findViewById(R.id.action_start_button);
    statusText = (TextView) view.findViewById(R.id.status);
    animatedView = view.findViewById(R.id.slide);
    loadingView = view.findViewById(R.id.loading);
    startButton.setOnClickListener(this);
    return view;
  }

  @Override
  public final void onResume() {
    super.onResume();
    broadcastManager.registerReceiver(storeStateReceiver, storeStateFilter);
    // Clearing pending blocks navigateIfReady until the flag is set true again, even if every
    // background task has already finished.
    pending = false;
    slideAnimation.setAnimationListener(new SplashAnimationListener(this));
    animatedView.startAnimation(slideAnimation);
  }

  @Override
  public final void onPause() {
    super.onPause();
    broadcastManager.unregisterReceiver(storeStateReceiver);
  }

  @Override
  public void onClick(View v) {
    if (v == startButton) {
      startButton.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
      state = STATE_LOADING;
      LoaderManager loaderManager = getLoaderManager();
      // Destroying loader 0 first makes initLoader build a new SendInviteLoader through
      // onCreateLoader instead of reusing an earlier one and its result; forceLoad then starts the
      // request.
      loaderManager.destroyLoader(0);
      loaderManager.initLoader(0, null /*args*/, this).forceLoad();
    }
  }

  @Override
  public final Loader onCreateLoader(int id) {
    return SendInviteLoader.create(getContext());
  }

  @Override
  public final void onAccountChanged(String newAccount) {
    navigateIfReady();
    updateViews();
  }

  public final void navigateIfReady() {
    SplashNavigator navigator = ParcelReader.findListener(this, SplashNavigator.class);
    // A store directory state of 1 means a refresh is still running.
    if (!accountHelper.rpcInProgress
        && pending
        && !StoreDirectoryImagePrecacher.isPrecaching
        && storeDirectoryManager.state != 1
        && navigator != null) {
      // All five conditions must hold at once; onAccountChanged and onRpcInProgress both re-run
      // this check, so navigation happens on whichever call first finds every condition met, and
      // the host still checks the whitelist itself.
      navigator.onReadyToNavigate();
    }
  }

  public final void updateViews() {
    // Returns early while detached, since getString needs an attached host.
    if (!isAdded()) {
      return;
    }
    if (accountHelper.isWhitelisted()) {
      InstoreLogger.logInfo(TAG, "whitelisted");
      startButton.setVisibility(View.GONE);
      statusText.setVisibility(View.GONE);
    } else {
      InstoreLogger.logInfo(TAG, "not whitelisted");
      account = accountHelper.getAccountName();
      loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
      String account = this.account;
      // An account found in the sent set is shown the waiting message without a button, regardless
      // of state.
      if (getSentAccounts().contains(account)) {
        statusText.setText(getString(R.string.waiting_for_invite));
        startButton.setVisibility(View.GONE);
      } else {
        // Only STATE_ERROR changes the text here; otherwise the status view keeps its layout text
        // or the last message set.
        if (state == STATE_ERROR) {
          statusText.setText(getString(R.string.failed_to_request_invite));
        }
        startButton.setVisibility(View.VISIBLE);
      }
      statusText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onRpcInProgress() {
    navigateIfReady();
    updateViews();
  }
}
