/*
 * Reacts to three broadcast actions about the account and opt-in state by starting background work
 * through EventService, StoreDirectoryService, CheckInService and BleScanService. onReceive first
 * copies the account and oldAccount extras and the context into fields, then branches on the
 * action; any other action does nothing. An account change re-registers the selected account when
 * it differs from the one saved in preferences and clears the ReceiptManager state. An opt-in
 * change starts work only while the consumer is active, and a settings change only does so for the
 * current account.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.service.BleScanService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import java.util.ArrayList;

/**
 * Receives the intent when current account is changed or opted in status is changed.
 */
public final class AccountChangeReceiver extends WakefulReceiver {
    /** the new account. null means no account selected. */
    private String account;

    /** the old account. null means no account was used before. */
    private String oldAccount;

    /** The {@link StoreDirectoryManager} used to store the current account. */
    private StoreDirectoryManager accountStorage;

    /** Helper class to get consumer management settings. */
    private ConsumerManager optInManager;

    /** The application context. */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both managers are fetched on every broadcast, before the switch, because each branch
        // reads one of them.
        optInManager = ConsumerManager.getInstance(context);
        accountStorage = StoreDirectoryManager.getInstance(context);

        String action = intent.getAction();
        account = intent.getStringExtra("account");
        oldAccount = intent.getStringExtra("oldAccount");
        this.context = context;

        switch (action) {
            case "com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED":
                // An empty or missing new account skips registration and the receipt reset; only
                // the log line and the old-account cleanup below run.
                if (!TextUtils.isEmpty(account)) {
                    // a new account is found; register it if it differs from the last one
                    Account currentAccount = accountStorage.accountSelector.getAccount();
                    String lastRegisteredAccount = accountStorage.prefs.getString(
                        "KEY_LAST_REGISTERED_ACCOUNT", null);
                    // The account compared here comes from the selector, not from the extra.
                    // Example: selector "b" and stored "a" gives operation 12 for "a", then 10 for
                    // "b", and "b" is saved; selector "a" and stored "a" skips the whole block.
                    if (currentAccount == null
                            || !TextUtils.equals(currentAccount.name, lastRegisteredAccount)) {
                        if (!TextUtils.isEmpty(lastRegisteredAccount)) {
                            EventService.startOperationForAccount(accountStorage.context, 12,
                                lastRegisteredAccount);
                        }
                        if (currentAccount != null) {
                            EventService.startOperationForAccount(accountStorage.context, 10,
                                currentAccount.name);
                            accountStorage.saveLastRegisteredAccount(currentAccount.name);
                        }
                        StoreDirectoryService.startCommand(accountStorage.context, 1);
                    }
                    // This runs whether or not re-registration happened above.
                    EventService.startOperation(context, 19);

                    ReceiptManager receiptManager = ReceiptManager.getInstance(context);
                    // Stored receipts, the account and the in-memory list are all cleared before
                    // refresh, so refresh starts from an empty list and no account.
                    receiptManager.getPrefs().edit().clear().apply();
                    receiptManager.setAccount((String) null);
                    receiptManager.receipts = new ArrayList<>();
                    receiptManager.refresh();

                } else {
                    InstoreLogger.logInfo(
                        "ConsumerManagerEventReceiver",
                        "newAccount is null");
                }
                // Old-account cleanup runs even when the new account is empty; a cancelled flush
                // intent is only logged, so the receiver still completes.
                if (!TextUtils.isEmpty(oldAccount)) {
                    CheckInService.forwardIntent(
                        context,
                        CheckInService.createIntent(context,
                                CheckInService.class, 2,
                                    oldAccount));
                    try {
                        DebugEventStoreHelper.createFlushIntent(context, oldAccount).send();
                    } catch (PendingIntent.CanceledException e) {
                        InstoreLogger.logError(
                            "ConsumerManagerEventReceiver", e.toString());
                    }
                }
                break;
            case "com.google.android.apps.instore.consumer.common.ACTION_OPTED_IN_STATUS_CHANGED":
                // Nothing is started when the consumer is not active; the account passed on is the
                // raw extra and may be null.
                if (optInManager.isConsumerActive()) {
                    EventService.startOperationForAccount(context, 6, account);
                    EventService.startOperation(context, 19);
                    StoreDirectoryService.startCommand(accountStorage.context, 2);
                    BleScanService.startScanningIfEnabled(context);
                }
                break;
            case "com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED":
                // Both conditions must hold: the extra must name the current account and the
                // consumer must be active.
                if (optInManager.isCurrentAccount(account)
                        && optInManager.isConsumerActive()) {
                    EventService.startOperationForAccount(context, 8, account);
                }
                break;
            default:
                break;
        }
    }

}
