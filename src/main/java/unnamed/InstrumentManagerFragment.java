/*
 * Fragment that keeps the instrument manager in step with the current account and settings. While
 * resumed, it listens for account-change and settings-change broadcasts. On resume and on either
 * broadcast, it decides whether the instruments need reloading.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

public class InstrumentManagerFragment extends BaseFragment {
    private static final String TAG = InstrumentManagerFragment.class.getCanonicalName();
    private ConsumerManager accountStore;
    private InstrumentManager instrumentManager;
    private BroadcastReceiver receiver = new InstrumentReceiver(this);

    /**
     * Adds at most one instance per activity, found by its canonical class-name tag.
     */
    public static void addToActivity(HostActivity hostActivity) {
        FragmentManagerWrapper fragmentManager = hostActivity.getSupportFragmentManager();
        if (((InstrumentManagerFragment) fragmentManager.findFragmentByTag(TAG)) == null) {
            InstrumentManagerFragment instrumentManagerFragment = new InstrumentManagerFragment();
            fragmentManager.beginTransaction().add(instrumentManagerFragment, TAG).commit();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.instrumentManager = InstrumentManager.getInstance((Context) getActivity());
        this.accountStore = ConsumerManager.getInstance(getContext());
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSettingsProvider broadcastManager = AppSettingsProvider.getInstance(getContext());
        // Both filters are registered to the same receiver object, which onPause unregisters.
        broadcastManager.registerReceiver(this.receiver, new IntentFilter("com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED"));
        broadcastManager.registerReceiver(this.receiver, new IntentFilter("com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED"));
        // Refreshes right away, so changes made while the fragment was paused are picked up.
        refreshAccountState();
    }

    final void refreshAccountState() {
        String str;
        ConsumerSettings settings = this.accountStore.settings;
        // The selected instrument's id wins. Otherwise a non-empty stored id is used, and if there
        // is none the id is null.
        if (settings.instrument != null) {
            str = settings.instrument.id;
        } else {
            str = !TextUtils.isEmpty(settings.instrumentId) ? settings.instrumentId : null;
        }
        // With no selected instrument, a load is requested every time, limited only by the
        // manager's in-progress check.
        if (str == null) {
            this.instrumentManager.loadInstruments(getActivity());
            return;
        }
        InstrumentManager instrumentManager2 = this.instrumentManager;
        HostActivity activity = getHostActivity();
        // With an instrument selected, a reload happens only when the manager has no account yet
        // or its account differs from the store's current account.
        if (instrumentManager2.account == null || !instrumentManager2.account.equals(instrumentManager2.accountStore.getAccount())) {
            instrumentManager2.loadInstruments(activity);
        }
    }

    @Override
    public final void onPause() {
        // Unregisters before the superclass pause, so no broadcast triggers a refresh while the
        // fragment is paused.
        AppSettingsProvider.getInstance(getActivity()).unregisterReceiver(this.receiver);
        super.onPause();
    }
}
