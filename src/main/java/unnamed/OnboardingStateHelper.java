package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.ConfidentialityActivity;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.accountpicker.AccountPickerActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.ConsentActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.RuntimePermissionChecker;
import com.google.android.apps.instore.consumer.ui.onboarding.notinarea.NotInAreaActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity;

/**
 * Helps determine what parts of the onboarding flow are actually needed.
 *
 * <p>Onboarding states: 0 none, 1 confidentiality, 2 account pick, 3 splash, 4 warm welcome,
 * 5 consent, 6 runtime permissions, 7 not in area, 8 setup.
 */
public final class OnboardingStateHelper {
  /** Center latitude of target region. */
  private static final ConfigFlag<Double> centerLatitude =
      ConfigFlag.create("instore.consumer.ui.onboarding.centerLatitude", 37.391159);
  /** Center longitude of target region. */
  private static final ConfigFlag<Double> centerLongitude =
      ConfigFlag.create("instore.consumer.ui.onboarding.centerLongitude", -121.995809);
  /** Maximum distance away in meters the user can be from the target region. */
  private static final ConfigFlag<Double> maxDistance =
      ConfigFlag.create("instore.consumer.ui.onboarding.maxDistance", 100000.0);

  /** Singleton instance for helper. */
  public static OnboardingStateHelper instance;

  /**
   * Determines the next activity in the onboarding sequence based on the associated activity type.
   *
   * @param activity Activity invoking this method
   * @return The intent for the next activity
   */
  public static Intent nextOnboardingIntent(Activity activity) {
    // Lazily created, without synchronization.
    if (instance == null) {
      instance = new OnboardingStateHelper();
    }

    OnboardingStateHelper _instance = instance;
    ConsumerManager consumerManager = ConsumerManager.getInstance(activity);
    // Unknown activities map to 0, so the scan then starts with state 1.
    int onboardingState = getOnboardingState(activity);

    // Checks each state after the current one in order.
    while (onboardingState < 8) {
      onboardingState++;
      // isStepNeeded can have side effects: state 2 may pick an account, and state 7 may write
      // AREA_CHECKED_KEY.
      if (isStepNeeded(activity, consumerManager, onboardingState)) {
        return intentForState(activity, onboardingState);
      }
    }
    return getHomeIntent(activity);
  }

  /**
   * Maps the activity with an onboarding state.
   *
   * For some activities this also records in preferences that their step has been shown.
   *
   * @param activity Activity completed last
   * @return Onboarding state of the activity
   */
  public static int getOnboardingState(Activity activity) {
    int currentOnboardingState;
    // This mapping also records progress: identifying the activity writes to preferences or logs
    // for some states.
    if (ConfidentialityActivity.class.isInstance(activity)) {
      SharedPreferences.Editor editor = activity
          .getSharedPreferences("com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
              Context.MODE_PRIVATE)
          .edit();
      AppEnvironment.getInstance();
      // Storing the current versionCode hides confidentiality until the app version changes.
      editor
          .putInt("SHOWN_IN_VERSION_KEY", AppEnvironment.getPackageInfo(activity).versionCode)
          .apply();
      currentOnboardingState = 1;
    } else if (AccountPickerActivity.class.isInstance(activity)) {
      currentOnboardingState = 2;
    } else if (SplashActivity.class.isInstance(activity)) {
      currentOnboardingState = 3;
    } else if (ConsentActivity.class.isInstance(activity)) {
      currentOnboardingState = 5;
    } else if (RuntimePermissionChecker.class.isInstance(activity)) {
      currentOnboardingState = 6;
    } else if (SetupActivity.class.isInstance(activity)) {
      currentOnboardingState = 8;
    } else if (NotInAreaActivity.class.isInstance(activity)) {
      activity
          .getSharedPreferences("com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
              Context.MODE_PRIVATE)
          .edit()
          .putBoolean("AREA_CHECKED_KEY", true)
          .apply();
      currentOnboardingState = 7;
    } else if (WarmWelcomeActivity.class.isInstance(activity)) {
      activity
          .getSharedPreferences("com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
              Context.MODE_PRIVATE)
          .edit()
          .putBoolean("WELCOME_SHOWN_KEY", true)
          .apply();

      HelpRequestBuilder helpReqBuilder = new HelpRequestBuilder(activity);
      // Logged with onboardingInfo.state 1 when leaving the welcome screen. intentForState logs
      // state 0 before consent.
      helpReqBuilder.logEvent.eventType = 31;
      helpReqBuilder.logEvent.onboardingInfo = new OnboardingInfo();
      helpReqBuilder.logEvent.onboardingInfo.state = 1;
      EventLogger.logEventForContext(activity, helpReqBuilder.build());
      currentOnboardingState = 4;
    } else {
      currentOnboardingState = 0;
    }
    return currentOnboardingState;
  }

  /**
   * Returns whether the next onboarding step needs to be executed.
   *
   * @param activity Next onboarding activity
   * @param consumerManager Manager for current consumer info
   * @param state Current onboarding state
   * @return Whether the next activity should be displayed
   */
  public static boolean isStepNeeded(Activity activity, ConsumerManager consumerManager,
      int state) {
    switch (state) {
      case 0:
        return false;
      case 1: // Confidentiality
        // Never shown when the resource disables it or when called from HomeActivity. The stored
        // default 0 makes it appear on the first run.
        if (!activity.getResources().getBoolean(R.bool.confidentiality_enabled)
            || activity instanceof HomeActivity) {
          return false;
        }
        AppEnvironment.getInstance();
        return AppEnvironment.getPackageInfo(activity).versionCode !=
            activity.getSharedPreferences(
                    "com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
                    Context.MODE_PRIVATE)
                .getInt("SHOWN_IN_VERSION_KEY", 0);
      case 2: // Account pick
        // && binds tighter than ||: needed when there is no account, or when the consumer is not
        // set up and the caller is not HomeActivity.
        boolean accountStepNeeded = consumerManager.getAccount() == null
            || !consumerManager.isSetUp() && !(activity instanceof HomeActivity);
        if (accountStepNeeded) {
          AccountLookup accountLookup =
              ParcelReader.getAccountLookup((Context) activity);
          Account[] accounts = accountLookup.getAccounts();
          // Exactly one device account is chosen automatically. Zero or several accounts leave the
          // picker needed.
          if (accounts.length == 1) {
            consumerManager.setAccount(accounts[0].name, true, false);
            accountStepNeeded = false;
          }
        }
        return accountStepNeeded;
      case 3: // Splash
        return consumerManager.rpcInProgress || !consumerManager.isWhitelisted();
      case 4: // Warm welcome
        // Needed only while the welcome has never been shown and the consumer is not active.
        return !(activity.getSharedPreferences(
                "com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
                Context.MODE_PRIVATE)
                .getBoolean("WELCOME_SHOWN_KEY", false)
            || consumerManager.isConsumerActive());
      case 5: // Consent
        return !consumerManager.isConsumerActive();
      case 6: // Runtime permissions
        return !PermissionUtils
            .getInstance(activity).hasAllRequiredPermissions();
      case 7: // Not in area
        // Checked only until AREA_CHECKED_KEY is set or the consumer is set up. Being inside the
        // area marks the step as checked so it is not evaluated again.
        if ((!(activity.getSharedPreferences(
                "com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
                Context.MODE_PRIVATE)
                .getBoolean("AREA_CHECKED_KEY", false)
            || consumerManager.isSetUp()))) {
          if (isOutsideArea(activity)) {
            return true;
          }
          activity
              .getSharedPreferences(
                  "com.google.android.apps.instore.consumer.ui.onboarding.OnboardingIndex",
                  Context.MODE_PRIVATE)
              .edit()
              .putBoolean("AREA_CHECKED_KEY", true)
              .apply();
        }
        return false;
      case 8: // Setup
        return !consumerManager.isSetUp();
      default:
        // Only 0 to 8 are valid states.
        throw new IllegalArgumentException("Unknown OnboardingState: " + state);
    }
  }

  /**
   * Returns whether the last known location is farther than the allowed distance from the
   * target region.
   */
  public static boolean isOutsideArea(Context context) {
    // Without location permission, or without a last known fix, the user counts as inside the
    // area.
    if (!PermissionUtils
        .getInstance(context).hasLocationPermission()) {
      return false;
    }
    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // The passive provider requests no new fix, so the result may be old or null.
    Location userLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    Location defaultLocation = new Location("");

    defaultLocation.setLongitude(centerLongitude.get());
    defaultLocation.setLatitude(centerLatitude.get());

    if (userLocation == null) {
      return false;
    }
    // distanceTo returns meters, compared against maxDistance (default 100000, i.e. 100 km).
    return userLocation.distanceTo(defaultLocation) > maxDistance.get();
  }

  /**
   * Maps each state to its corresponding activity.
   *
   * @param activity Current activity
   * @param state Current onboarding state
   * @return Next onboarding intent based on current state, or null for state 0
   */
  public static Intent intentForState(Context activity, int state) {
    switch (state) {
      case 0:
        return null;
      case 1:
        return new Intent(activity, ConfidentialityActivity.class);
      case 2:
        return AccountPickerActivity.createIntent(activity, true);
      case 3:
        return new Intent(activity, SplashActivity.class);
      case 4:
        return WarmWelcomeActivity.createIntent(activity, true);
      case 5:
        HelpRequestBuilder ppHelpBuilder = new HelpRequestBuilder(activity);
        ppHelpBuilder.logEvent.eventType = 31;
        ppHelpBuilder.logEvent.onboardingInfo = new OnboardingInfo();
        ppHelpBuilder.logEvent.onboardingInfo.state = 0;
        EventLogger.logEventForContext(activity, ppHelpBuilder.build());

        return new Intent(activity, ConsentActivity.class);
      case 6:
        return RuntimePermissionChecker.createIntent(activity);
      case 7:
        return new Intent(activity, NotInAreaActivity.class);
      case 8:
        return new Intent(activity, SetupActivity.class);
      default:
        throw new IllegalArgumentException("Unknown OnboardingState: " + state);
    }
  }

  /**
   * Creates intent for home module.
   *
   * @param context Context of the parent activity
   * @return Intent to start home screen
   */
  public static Intent getHomeIntent(Context context) {
    // Clearing the task keeps Back from returning into onboarding.
    return new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }
}
