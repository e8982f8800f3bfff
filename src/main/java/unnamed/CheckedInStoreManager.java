/*
 * Keeps the current list of checked-in stores in memory, loaded from stored settings at
 * construction. Reads and writes share one lock; a read returns a copy, or an empty list when
 * there is no account, the consumer is inactive or no list is set. A change is persisted and
 * broadcast only when the caller asks for it to be stored, and getPreferredStore picks the first
 * shown store that is not suppressed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckedInStoreManager {
    private static final ConfigFlag<Boolean> showNonDirectoryStores = ConfigFlag.of("instore.consumer.ui.checkin.MerchantBarHelper.show_non_directory_stores", false);
    private static volatile CheckedInStoreManager instance;
    private final AppSettingsProvider broadcastManager;
    private List<CheckinRequestData> checkedInStores;
    private final ConsumerManager accountManager;
    private final Context context;
    private final Object lock = new Object();
    private final UserContext storeStorage;

    /**
     * Double-checked locking on a volatile field creates the single instance once, even when first
     * calls run concurrently.
     */
    public static CheckedInStoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CheckedInStoreManager.class) {
                if (instance == null) {
                    instance = new CheckedInStoreManager(context, ConsumerManager.getInstance(context), UserContext.getInstance(context), AppSettingsProvider.getInstance(context));
                }
            }
        }
        return instance;
    }

    private CheckedInStoreManager(Context context, ConsumerManager accountManager, UserContext storeStorage, AppSettingsProvider broadcastManager) {
        this.context = context;
        this.accountManager = accountManager;
        this.storeStorage = storeStorage;
        this.broadcastManager = broadcastManager;
        // Registers for the current-account-changed action and hands this manager to the receiver.
        broadcastManager.registerReceiver(new AccountChangedReceiver(this), new IntentFilter("com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED"));
        // Passing false loads the saved list without writing it back or broadcasting.
        setCheckedInStores(storeStorage.getCurrentStores(), false);
    }

    public final List<CheckinRequestData> getCheckedInStores() {
        synchronized (this.lock) {
            List<CheckinRequestData> list = (this.accountManager.getAccount() == null || !this.accountManager.isConsumerActive() || this.checkedInStores == null) ? Collections.emptyList() : new ArrayList<>(this.checkedInStores);
            return list;
        }
    }

    public final CheckinRequestData getPreferredStore() {
        List<CheckinRequestData> stores = getCheckedInStores();
        if (stores.isEmpty()) {
            return null;
        }
        boolean showNonDirectoryPref = ((Boolean) showNonDirectoryStores.get()).booleanValue();
        CheckinSuppressionManager suppressionManager = CheckinSuppressionManager.getInstance(this.context);
        for (CheckinRequestData store : stores) {
            // Stores with field16Flag set are skipped unless the flag to show non-directory stores
            // is on.
            if (!suppressionManager.isSuppressed(CheckinSuppressionManager.buildKey(store)) && (showNonDirectoryPref || !store.field16Flag)) {
                return store;
            }
        }
        return null;
    }

    public final void setCheckedInStores(List<CheckinRequestData> stores, boolean storeInPrefs) {
        String valueOf;
        String valueOf2 = String.valueOf(stores == null ? "null" : Integer.valueOf(stores.size()));
        if (valueOf2.length() != 0) {
            valueOf = "settings checked in stores:".concat(valueOf2);
        } else {
            valueOf = new String("settings checked in stores:");
        }
        InstoreLogger.logInfo("CheckedInStoreManager", valueOf);
        synchronized (this.lock) {
            // Without an account the new list is ignored, and an equal list is a no-op so no
            // broadcast repeats.
            if (this.accountManager.getAccount() == null) {
                return;
            } else if (ParcelReader.equal((Object) this.checkedInStores, (Object) stores)) {
                return;
            } else {
                // A null list is kept as empty; otherwise the caller's list is wrapped read-only,
                // so later changes the caller makes to it still show through.
                this.checkedInStores = stores == null ? Collections.emptyList() : Collections.unmodifiableList(stores);
                if (storeInPrefs) {
                    this.storeStorage.setCurrentStores(this.checkedInStores);
                } else {
                    return;
                }
            }
        }
        // The broadcast runs outside the lock and only after a stored change; it is limited to
        // this package and sent both through the settings provider and through the context.
        Intent intent = new Intent(this.context.getString(R.string.checkedInStoresChangedAction));
        intent.setPackage(this.context.getPackageName());
        this.broadcastManager.sendBroadcast(intent);
        this.context.sendBroadcast(intent);
    }
}
