/*
 * Keeps a bottom error sheet in step with device and account state while the fragment is resumed.
 * On resume it listens for system broadcasts through the activity and for app broadcasts through
 * AppSettingsProvider. Each broadcast reloads the configuration: an inactive consumer clears the
 * error, and otherwise the error checks run on one background thread. ConfigurationLoader stores a
 * changed result in proximityError and calls showErrorSheet, which shows or dismisses the sheet
 * only while resumed. attachTo adds at most one instance per fragment manager, found again by its
 * tag.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProximityErrorFragment extends BaseFragment {
	/**
	 * System broadcasts, registered with the activity on each resume; the receiver reloads on any
	 * of them.
	 */
	private static final IntentFilter receiverFilter = new IntentFilter();
	/**
	 * App broadcasts. onCreate merges them with the extraActionIds strings into actionFilter,
	 * because those string resources need a context.
	 */
	private static final String[] statusActions = new String[] { "com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE", "com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED", "com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED", "LOCATION_HELPER_STATE_CHANGED" };
	private static final int[] extraActionIds = new int[] {  R.string.action_consumer_pass_changed };
	/**
	 * A single thread, so checks queued by rapid broadcasts run one after another instead of in
	 * parallel. It is shut down in onDestroy.
	 */
	private Executor executor;
	private static final String TAG = ProximityErrorFragment.class.getCanonicalName();
	private AppSettingsProvider broadcastRegistry;

	/**
	 * Gates showErrorSheet, so a loader finishing after onPause stores its result without touching
	 * fragment transactions; the next onResume shows it.
	 */
	private boolean resumed;
	private ConsumerManager locationState;
	private CheckedInStoreManager accountProvider;
	private Context appContext;
	ProximityUserError proximityError;

	private BroadcastReceiver receiver = new ConfigChangeReceiver(this);
	private IntentFilter actionFilter;
	ProximityErrorDispatcher errorChecker;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		broadcastRegistry = AppSettingsProvider.getInstance(getContext());
		errorChecker = CheckerFactory.createChecks(getContext());
		appContext = getContext().getApplicationContext();

		executor = Executors.newSingleThreadExecutor();
		locationState = ConsumerManager.getInstance(getContext());
		accountProvider = CheckedInStoreManager.getInstance(getContext());

		actionFilter = new IntentFilter();
		for (String action : statusActions) {
			actionFilter.addAction(action);
		}

		for (int extraActionId : extraActionIds) {
			actionFilter.addAction(getString(extraActionId));
		}
	}

	static {
		receiverFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		receiverFilter.addAction("android.location.PROVIDERS_CHANGED");
		receiverFilter.addAction("android.location.MODE_CHANGED");
		receiverFilter.addAction("com.google.android.gms.location.reporting.SETTINGS_CHANGED");
		receiverFilter.addAction("android.intent.action.BATTERY_LOW");
		receiverFilter.addAction("android.intent.action.BATTERY_OKAY");
		receiverFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
		receiverFilter.addAction("com.google.android.apps.instore.common.CONNECTIVITY_CHANGED");
		receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		receiverFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_proximity_error, container, false);
	}

	@Override
	public final void onPause() {
		resumed = false;
		getActivity().unregisterReceiver(receiver);
		broadcastRegistry.unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		((ExecutorService) executor).shutdown();
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		resumed = true;
		// Both registrations are undone in onPause, so the receiver reacts only between resume and
		// pause.
		getActivity().registerReceiver(receiver, receiverFilter);
		broadcastRegistry.registerReceiver(receiver, actionFilter);
		reloadConfiguration();
		// When the consumer is active, the sheet for the last stored error is shown right away
		// while the new check runs in the background.
		showErrorSheet();
	}

	public final void reloadConfiguration() {
		if (!locationState.isConsumerActive()) {
			proximityError = null;
			showErrorSheet();
		} else {
			boolean existCheckedInStore;
			if (!accountProvider.getCheckedInStores().isEmpty()) {
				existCheckedInStore = true;
			} else {
				existCheckedInStore = false;
			}
			// Mode 1 when the account has at least one checked-in store, otherwise mode 2; the
			// mode is passed on to the error checker.
			int configurationType = existCheckedInStore ? 1 : 2;
			Activity host = getActivity();
			( new ConfigurationLoader(this, host, configurationType)).executeOnExecutor(executor, new Void[0]);
		}
	}

	/**
	 * Logs a readable description of the error under the given tag, resolving resource ids to
	 * names and strings. A zero image id prints as none, and absent recovery actions print as
	 * null.
	 */
	final void logError(String tag, ProximityUserError proximityUserError) {
		if (proximityUserError == null) {
			InstoreLogger.logInfo("ErrorHelper", String.valueOf(tag).concat(":(null)"));
		} else {
			Context context = appContext;
			String imageName;
			if (proximityUserError.imageResId == 0) {
				imageName = "none";
			} else {
				imageName = context.getResources().getResourceName(proximityUserError.imageResId);
			}

			String recoveryAction;
			if (proximityUserError.recoveryActions == null) {
				recoveryAction = "null";
			} else {
				RecoveryAction recoveryAct = proximityUserError.recoveryActions;
				String text = String.valueOf(ProximityUserError.resolveString(context, recoveryAct.labelResId));
				String intent = String.valueOf(recoveryAct.intent);
				// The capacity 48 is the fixed text: 31 for the opening through descriptionText=,
				// 16 for the pendingIntent part and 1 for the brace.
				recoveryAction = (new StringBuilder(48 + String.valueOf(text).length() + String.valueOf(intent).length())).append("RecoveryAction{descriptionText=").append(text).append(", pendingIntent=").append(intent).append("}").toString();
			}

			String title = ProximityUserError.resolveString(context, proximityUserError.titleResId);
			String text = ProximityUserError.resolveString(context, proximityUserError.textResId);
			// The capacity 61 is the length of the fixed text: 27 for the opening through title=,
			// 7 for text=, 8 for image=, 18 for recoveryActions= and 1 for the closing brace.
			String error = (new StringBuilder(61 + String.valueOf(title).length() + String.valueOf(text).length() + String.valueOf(imageName).length() + String.valueOf(recoveryAction).length())).append("ProximityUserError{, title=").append(title).append(", text=").append(text).append(", image=").append(imageName).append(", recoveryActions=").append(recoveryAction).append("}").toString();
			String errorLog = (new StringBuilder(1 + String.valueOf(tag).length() + String.valueOf(error).length())).append(tag).append(":").append(error).toString();
			InstoreLogger.logInfo("ErrorHelper", errorLog);
		}
	}

	final void showErrorSheet() {
		if (resumed) {
			// An inactive consumer or a null error dismisses any sheet. Otherwise the current
			// error is shown, or swapped into the existing sheet.
			if (locationState.isConsumerActive() && proximityError != null) {
				ProximityUserError error = proximityError;
				FragmentManagerWrapper fragmentManager = getSupportFragmentManager();
				ErrorSheetFragment.show(fragmentManager, error);
			} else {
				ErrorSheetFragment.dismiss(getSupportFragmentManager());
			}
		}
	}

	public static void attachTo(FragmentManagerWrapper fragmentManager) {
		// Looks up the tag first, so repeated calls add only one instance.
		ProximityErrorFragment fragment = (ProximityErrorFragment) fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new ProximityErrorFragment();
			fragmentManager
			  .beginTransaction()
			  .add(fragment, TAG)
			  .commit();
		}
	}
}
