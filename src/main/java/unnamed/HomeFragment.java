/*
 * Decides which child fills the home content area: the splash screen, an empty state, or a
 * TransactionStateFragment card for the selected or preferred store. Four receivers feed it
 * events. Charge and cancel broadcasts change the selected store and transaction state, and
 * store-list changes call updateCurrentFragment. handleCharge turns a charge into a type 3 state
 * and, for status 1 or 2, hands it to the ConfirmChargeFragment presenter, whose results return
 * through onConfirmChargeResult. Pending charges, the transaction state and the selected store
 * survive recreation through the saved instance state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.Iterator;

/**
 * Home page display a card screen related to current selected store, or splash screen welcoming
 * user by default.
 */
public class HomeFragment extends BaseFragment
        implements ConfirmChargeListener, TransactionCallback, ScrollAware {
    /**
     * The filters are static and shared by all instances. The charged filter is used from onStart
     * to onStop, the canceled filter only from onResume to onPause.
     */
    private static IntentFilter chargedFilter = new IntentFilter(
            "com.google.android.apps.instore.consumer.gcm.ACTION_CHARGED");
    private static IntentFilter canceledFilter;
    static {
        // Receive the ordered charge broadcast before lower-priority receivers.
        chargedFilter.setPriority(1);
        canceledFilter = new IntentFilter(
                "com.google.android.apps.instore.consumer.gcm.ACTION_CANCELED");
    }

    /**
     * Each receiver holds this fragment. chargeReceiver is registered on the activity, and the
     * other three through AppSettingsProvider.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
    private BroadcastReceiver chargeReceiver = new ChargeNotificationReceiver(this);
    private BroadcastReceiver accountReceiver = new AccountSwitchReceiver(this);
    private BroadcastReceiver storeReceiver = new StoreDirectoryReceiver(this);

    /**
     * Set in onCreate by ConfirmChargeFragment.attachTo. handleCharge queues charges until it is
     * added.
     */
    private ConfirmChargeFragment presenter;
    /**
     * Charges waiting for the presenter, each keyed by its details with the requested status: 1
     * leads to onConfirm, 2 to onReject.
     */
    private ArrayMap<ConfirmChargeDetails, Integer> pendingCharges = new ArrayMap<>();
    /**
     * Built once per onCreate and reused, so repeated updates with no store find the same instance
     * already showing and skip replacing it.
     */
    private PlainHomeFragment splashFragment;

    /**
     * Last state to show. A null or type 0 state is never pushed to the card.
     */
    private TransactionState pendingTransaction;
    /**
     * While null, updateCurrentFragment falls back to the preferred checked-in store. It is set
     * only through setStoreAndTransaction or restored state.
     */
    private CheckinRequestData selectedStore;
    /**
     * A confirm-charge result that arrived while not resumed. onResume replays it, and a charged
     * broadcast discards it.
     */
    ConfirmChargeResult pendingResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlainHomeFragment plainHomeFragment = new PlainHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("butterflyImage", "homeOpen/homeOpen.btfy");
        bundle.putInt("background", 0);
        plainHomeFragment.setArguments(bundle);
        splashFragment = plainHomeFragment;

        if (savedInstanceState != null) {
            // Pending charges are saved as a bundle whose keys are serialized ConfirmChargeDetails
            // and whose values are their status. A key that fails to deserialize aborts creation
            // with a RuntimeException.
            Bundle bundle1 = savedInstanceState.getBundle("KEY_PENDING_CONFIRM_CHARGES");
            if (bundle1 != null)
                try {
                    Iterator<String> obj = bundle1.keySet().iterator();
                    do {
                        if (!obj.hasNext())
                            break;
                        String s = obj.next();
                        ConfirmChargeDetails pendingcharge = ParcelReader.deserialize(s, ConfirmChargeDetails.class);
                        pendingCharges.put(pendingcharge, bundle1.getInt(s));
                    } while (true);
                } catch (DeserializationException e) {
                    throw new RuntimeException(e);
                }
            // Either may be null when nothing was saved. A null store means the preferred store is
            // shown later.
            pendingTransaction = (TransactionState) savedInstanceState
                    .getParcelable("KEY_TRANSACTION_STATE");
            selectedStore = ParcelReader
                    .getParcelable(savedInstanceState, "KEY_STORE", CheckinRequestData.class);
        }

        // Attached in onCreate, before any view exists. Charges that arrive before it is added
        // wait in pendingCharges.
        presenter = ConfirmChargeFragment.attachTo(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Stays registered while paused, so a charge arriving then still reaches
        // ChargeNotificationReceiver, which resets the screen in that case.
        getActivity().registerReceiver(chargeReceiver, chargedFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(chargeReceiver);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the restore in onCreate: each pending charge becomes a ParcelReader.serialize
        // key with its status as the int value.
        Bundle bundle = new Bundle();
        int i = 0;
        do {
            if (i >= pendingCharges.size())
                break;
            ConfirmChargeDetails pendingcharge = pendingCharges.keyAt(i);
            int j = pendingCharges.valueAt(i).intValue();
            bundle.putInt(ParcelReader.serialize(pendingcharge), j);
            i++;
        } while (true);
        outState.putBundle("KEY_PENDING_CONFIRM_CHARGES", bundle);
        outState.putParcelable("KEY_TRANSACTION_STATE", pendingTransaction);
        // The store is written only when set, so restoring leaves selectedStore null otherwise.
        if (selectedStore != null) {
            ParcelReader.putParcelable(outState, "KEY_STORE", selectedStore);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Returns null before the fragment is attached. Otherwise it returns whichever child fills the
     * content container, which is null before the first swap.
     */
    private BaseFragment currentFragment() {
        if (!isAdded()) {
            return null;
        }
        return getSupportChildFragmentManager().findFragmentById(R.id.home_content_container);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both store-list change actions share one filter, used by refreshReceiver and
        // storeReceiver alike.
        IntentFilter intentFilter = new IntentFilter(getString(R.string.checkedInStoresChangedAction));
        intentFilter.addAction("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED");
        AppSettingsProvider appSettingsProvider = AppSettingsProvider.getInstance(getContext());
        appSettingsProvider.registerReceiver(refreshReceiver, intentFilter);
        appSettingsProvider.registerReceiver(accountReceiver, canceledFilter);
        appSettingsProvider.registerReceiver(storeReceiver, intentFilter);
        // A result queued while paused is replayed now, and replaying updates the screen through
        // setStoreAndTransaction for codes 1 and 3. For code 1 with a card showing, the card's
        // refresh message is scheduled unless one is already waiting.
        if (pendingResult != null) {
            ConfirmChargeResult confirmchargeresult = pendingResult;
            pendingResult = null;
            onConfirmChargeResult(confirmchargeresult);
            if (confirmchargeresult.resultCode == 1
                    && (currentFragment() instanceof TransactionStateFragment)) {
                TransactionStateFragment fragment = (TransactionStateFragment) currentFragment();
                if (!fragment.refreshHandler.hasMessages(0)) {
                    fragment.refreshHandler.sendEmptyMessageDelayed(0, TransactionStateFragment.stepDelayMs);
                }
            }
        } else {
            updateCurrentFragment();
        }
        // Queued charges are replayed from last to first. handleCharge removes each one it
        // handles, and going backwards keeps the remaining indexes valid.
        for (int j = pendingCharges.size() - 1; j >= 0; j--) {
            handleCharge(pendingCharges.keyAt(j), pendingCharges.valueAt(j).intValue());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the three resume-scoped receivers are removed here. chargeReceiver stays until
        // onStop.
        AppSettingsProvider appSettingsProvider = AppSettingsProvider.getInstance(getContext());
        appSettingsProvider.unregisterReceiver(refreshReceiver);
        appSettingsProvider.unregisterReceiver(accountReceiver);
        appSettingsProvider.unregisterReceiver(storeReceiver);
    }

    /**
     * Every change to the shown store or state goes through here and triggers a full
     * updateCurrentFragment.
     */
    public final void setStoreAndTransaction(CheckinRequestData store, TransactionState transactionState) {
        selectedStore = store;
        pendingTransaction = transactionState;
        updateCurrentFragment();
    }

    /**
     * Builds a type 3 state carrying the charge, its amount, the current time and the status. It
     * shows that state for the charge's store and returns it so handleCharge can pass it on.
     */
    public final TransactionState startTransaction(ConfirmChargeDetails charge, int status) {
        TransactionStateBuilder builder = TransactionState.create(3);
        builder.amount = charge.amount;
        builder.time = System.currentTimeMillis();
        builder.charge = charge;
        builder.status = status;
        TransactionState transaction = builder.build();
        CheckinRequestData checkIn = findStore(charge.storeKey);
        setStoreAndTransaction(checkIn, transaction);
        return transaction;
    }

    public final void handleCharge(ConfirmChargeDetails pendingCharge, int status) {
        // Charges arriving before the presenter is attached are kept until the next resume.
        if (presenter == null || !presenter.isAdded()) {
            pendingCharges.put(pendingCharge, status);
            return;
        }
        // Status 1 and 2 forward the new state to onConfirm or onReject, which start the
        // presenter's confirm call. Any other status only shows the charge.
        TransactionState transactionState = startTransaction(pendingCharge, status);
        switch (status) {
            case 1:
                onConfirm(transactionState);
                break;
            case 2:
                onReject(transactionState);
                break;
            default:
                break;
        }
        // Removes a charge only once it has been handled, so a charge replayed from onResume
        // leaves the queue; a still-queued charge is simply overwritten by put.
        pendingCharges.remove(pendingCharge);
    }

    /**
     * Looks up a store by merchant and store id: first among checked-in stores, then in the store
     * directory, and finally as a store built from the key itself.
     */
    public final CheckinRequestData findStore(StoreKey storeKey) {
        Iterator<CheckinRequestData> iterator = CheckedInStoreManager.getInstance(getContext())
                .getCheckedInStores().iterator();
        CheckinRequestData checkinRequestData;
        // Stops at the first store whose merchant and store ids both match. Running off the end
        // leaves null, which triggers the directory lookup.
        do {
            if (!iterator.hasNext()) {
                checkinRequestData = null;
                break;
            }
            checkinRequestData = iterator.next();
        } while (!ParcelReader.equal(storeKey.merchantId, checkinRequestData.merchantId)
                || !ParcelReader.equal(storeKey.storeId, checkinRequestData.storeId));
        if (checkinRequestData == null) {
            checkinRequestData = StoreDirectoryManager.getInstance(getContext())
                    .findStoreByKeys(storeKey.storeId, storeKey.merchantId);
        }
        if (checkinRequestData == null) {
            return ParcelReader.storeFromKey(storeKey);
        } else {
            return checkinRequestData;
        }
    }

    /**
     * Pushes a non-zero state to a card that is already showing. Then, only while resumed, it
     * picks the store, swaps in the matching fragment, recolors the tabs and applies the state
     * again.
     */
    final void updateCurrentFragment() {
        BaseFragment fragment = currentFragment();
        // This push runs before the resumed check, so a showing card gets new state even while
        // paused.
        if (fragment instanceof TransactionStateFragment && pendingTransaction != null
                && pendingTransaction.type != 0) {
            ((TransactionStateFragment) fragment).setTransactionState(pendingTransaction);
        }
        if (!isResumed()) {
            return;
        }
        // A store chosen through a charge takes precedence over the preferred store.
        CheckinRequestData store = CheckedInStoreManager.getInstance(getContext()).getPreferredStore();
        if (selectedStore != null) {
            store = selectedStore;
        }
        StoreColor storeColor;
        // With no store, an out-of-area user sees the empty state and others the splash, and the
        // tab color comes from the API environment.
        if (store == null) {
            fragment = swapFragment(fragment, OnboardingStateHelper.isOutsideArea(getContext())
                    ? new EmptyStateFragment() : splashFragment);
            storeColor = new StoreColor(
                    Preconditions.getEnvironment(getContext()).getColor(getContext()), null);
        } else {
            // A card already showing the same store is kept. Its store comes from the field, or
            // from its arguments if the field is not set yet, and any difference builds a new
            // card.
            boolean sameStore = false;
            if (fragment instanceof TransactionStateFragment) {
                TransactionStateFragment transactionFragment = (TransactionStateFragment) fragment;
                CheckinRequestData shownStore;
                if (transactionFragment.store == null) {
                    shownStore = ParcelReader.getParcelable(transactionFragment.getArguments(), "store",
                            CheckinRequestData.class);
                } else {
                    shownStore = transactionFragment.store;
                }
                sameStore = shownStore.equals(store);
            }
            if (!sameStore) {
                TransactionStateFragment transactionFragment = new TransactionStateFragment();
                Bundle bundle = new Bundle();
                ParcelReader.putParcelable(bundle, "store", store);
                transactionFragment.setArguments(bundle);
                fragment = swapFragment(fragment, transactionFragment);
                AnalyticsHelper.trackScreen(getContext(), TransactionStateFragment.class);
            }
            int color = store.color;
            // Stores without a color fall back to red.
            storeColor = new StoreColor(color == 0 ? 0xffff0000 : color, store);
        }

        // Recolors the tab bar with the store color when ParcelReader.findListener finds a
        // TabsHost.
        TabsHost tabsHost = ParcelReader.findListener(this, TabsHost.class);
        if (tabsHost != null) {
            tabsHost.scrollTabs(storeColor.color, 0);
        }
        // A non-zero state also resets the tabs before it is applied to the fragment chosen above.
        if (pendingTransaction != null && pendingTransaction.type != 0) {
            TabsHost resetHost = ParcelReader.findListener(this, TabsHost.class);
            if (resetHost != null) {
                resetHost.resetTabs();
            }
            ((TransactionStateFragment) fragment).setTransactionState(pendingTransaction);
        }
    }

    /**
     * Returns the fragment that will fill the container: the new one when it differs from the
     * current one, otherwise the current one. Replacement happens at once, or after the exit
     * animation if the current fragment animates out.
     */
    private BaseFragment swapFragment(BaseFragment currentFragment, BaseFragment fragment) {
        String current = String.valueOf(currentFragment);
        String next = String.valueOf(fragment);
        new StringBuilder(String.valueOf(current).length() + 69 + String.valueOf(next).length())
                .append("setCurrentFragment() called with: currentFragment = [").append(current)
                .append("], fragment = [").append(next).append("]");
        if (currentFragment != fragment) {
            // Let the current fragment finish its exit animation before replacing it.
            if (currentFragment instanceof AnimatedExitFragment) {
                ((AnimatedExitFragment) currentFragment)
                        .startExitAnimation(new FragmentSwapListener(this, fragment));
            } else {
                getChildFragmentManager().beginTransaction().replace(R.id.home_content_container, fragment).commit();
            }
            currentFragment = fragment;
        }
        return currentFragment;
    }

    @Override
    public final void onScroll(float offset) {
        // Forwards pager scroll offsets to the child in the container when it handles scrolling.
        // With no child, nothing happens.
        BaseFragment current = currentFragment();
        if (current instanceof ScrollAware) {
            ((ScrollAware) current).onScroll(offset);
        }
    }

    @Override
    public final void onConfirm(TransactionState state) {
        ConfirmChargeFragment c = presenter;
        // Only a type 3 state starts a confirm call, with call id 1. The transaction id is logged
        // when the charge has one, and a null state is ignored.
        if (state != null) {
            if (state.type == 3) {
                String s = null;
                if (state.charge != null && state.charge.storeKey != null && state.charge.storeKey.transactionId != null) {
                    s = state.charge.storeKey.transactionId;
                }
                AnalyticsHelper.trackTransactionAction(c.getContext(), "auth_trx", s);
                c.startConfirmCharge(1, state.charge);
            }
        }
    }

    @Override
    public final void onReject(TransactionState state) {
        ConfirmChargeFragment c = presenter;
        // Does the same as onConfirm with call id 2 and the "reject_trx" action.
        if (state != null) {
            if (state.type == 3) {
                String s = null;
                if (state.charge != null && state.charge.storeKey != null && state.charge.storeKey.transactionId != null) {
                    s = state.charge.storeKey.transactionId;
                }
                AnalyticsHelper.trackTransactionAction(c.getContext(), "reject_trx", s);
                c.startConfirmCharge(2, state.charge);
            }
        }
        // A showing card then switches to a type 5 state that keeps the rejected amount.
        if (currentFragment() instanceof TransactionStateFragment) {
            TransactionStateFragment f = (TransactionStateFragment) currentFragment();
            TransactionStateBuilder b = TransactionState.create(5);
            b.amount = state.amount;
            f.setTransactionState(b.build());
        }
    }

    @Override
    public final void onReset() {
        // Clears the selected store and sets a type 0 state, so the preferred store, splash or
        // empty state is shown again.
        setStoreAndTransaction(null, TransactionState.create(0).build());
    }

    @Override
    public final void onConfirmChargeResult(ConfirmChargeResult r) {
        // A null result, or one arriving while not resumed, is stored for onResume to replay.
        // Storing null clears any earlier pending result.
        if (r == null || !isResumed()) {
            pendingResult = r;
            return;
        }
        BaseFragment current = currentFragment();
        // Results are applied only while a transaction card is showing. Otherwise this result is
        // dropped, including the notification update below.
        if (current instanceof TransactionStateFragment) {
            TransactionStateFragment f = (TransactionStateFragment) current;
            ConfirmChargeDetails c = r.chargeDetails;

            switch (r.resultCode) {

                // Code 1 gives a type 4 state when call id is 1 (started by onConfirm) and type 5
                // for any other call id, such as 2 from onReject.
                case 1: {
                    TransactionStateBuilder b;
                    if (r.callId == 1) {
                        b = TransactionState.create(4);
                    } else {
                        b = TransactionState.create(5);
                    }
                    b.amount = c.amount;
                    setStoreAndTransaction(findStore(c.storeKey), b.build());
                    break;
                }

                case 2: {
                    // Code 2 starts the result's intent with request code 1001 and leaves the card
                    // unchanged.
                    startActivityForResult(r.resultIntent, 1001);
                    break;
                }

                case 3: {
                    // Code 3 shows a network error and restores the type 3 state with its charge,
                    // so onConfirm or onReject can act on it again.
                    MessageDialogFragment.showMessageRes(getHostActivity(), R.string.network_error_title, R.string.network_error_message);
                    TransactionStateBuilder b = TransactionState.create(3);
                    b.amount = c.amount;
                    b.charge = c;
                    setStoreAndTransaction(findStore(c.storeKey), b.build());
                    break;
                }

                default: {
                    // Any other code is logged, shown as a toast, and clears the card's state.
                    InstoreLogger.logError("HomeFragmentHolder",
                            (new StringBuilder(32)).append("Error response, type=")
                                    .append(r.resultCode).toString());
                    Toast.makeText(getActivity(), R.string.confirm_charge_failed_toast, Toast.LENGTH_LONG).show();
                    f.setTransactionState(null);
                    break;
                }

            }

            // The notifier is created once and then shared: a plain NotificationDelegate in
            // production, otherwise a ChargeConfirmationNotifier. It is then told whether the
            // charge's notification ended with code 1.
            Context ctx = getContext();
            if (NotificationDelegate.instance == null) {
                ApiEnvironment env = Preconditions.getEnvironment(ctx);
                if (env == ApiEnvironment.PRODUCTION) {
                    NotificationDelegate.instance = new NotificationDelegate();
                } else {
                    NotificationDelegate.instance = new ChargeConfirmationNotifier(ctx);
                }
            }
            NotificationDelegate.instance
                    .onNotificationChanged(c.notificationId, r.resultCode == 1);
        }
    }
}
