/*
 * Holds app-wide consumer state for one account: the account name, its cached ConsumerSettings,
 * the whitelist flag, offline consumer IDs and the offline encryption key. setAccount loads all of
 * these from per-account preferences whenever the account switches. Settings are fetched or
 * updated through asynchronous RPCs whose callbacks lead back to onSettingsResponse. That method
 * changes in-memory state only when the reply belongs to the account that is still current;
 * otherwise it writes the reply to the store under the replying account. Changes are announced as
 * broadcasts through the dispatcher, and registerReceiver subscribes listeners to those same
 * actions.
 */
package unnamed;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckInService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConsumerManager {
    /**
     * Created lazily in getInstance under the class lock and never replaced after that.
     */
    private static ConsumerManager instance;
    public final Context context;
    public final UserContext settingsStore;
    public final AppEnvironment accountHelper;
    private final AppSettingsProvider broadcastDispatcher;
    /**
     * Null means no account; most getters then return empty or false values instead of reading
     * settings.
     */
    public volatile String accountName;
    /**
     * setAccount and applySettings replace the whole object rather than changing its fields.
     */
    public volatile ConsumerSettings settings;
    /**
     * Persisted under the lastUpdateOfflineConsumerCredentialsTimeMillis key and reset to 0 when
     * there is no account.
     */
    public volatile long lastUpdateMillis;
    private volatile String generatedIdentifier;
    private volatile List<String> offlineConsumerIds;
    /**
     * Position of the last ID handed out by nextOfflineConsumerId; it is reset to 0 on every
     * account switch.
     */
    private volatile int offlineIndex;
    private volatile String offlineNotificationId;
    private volatile boolean whitelisted;
    public String statusMessage;
    /**
     * An elapsedRealtime value, so it only has meaning within one boot; setAccount treats a value
     * ahead of the clock as stale.
     */
    private volatile long lastSettingsFetchMillis;
    /**
     * Set only by a RECOVERABLE_AUTH_EXCEPTION reply, from its extraIntent extra, and cleared by
     * settings or not-whitelisted replies.
     */
    volatile Intent recoveryIntent;
    /**
     * Mirrors the last value sent by sendRpcInProgress.
     */
    public boolean rpcInProgress;
    /**
     * Decoded from Base64 on each account switch; null when there is no account or no key is
     * stored.
     */
    public volatile byte[] offlineEncryptionKey;

    /**
     * Only the application context is kept, so the singleton does not hold on to the caller's
     * context.
     */
    public static synchronized ConsumerManager getInstance(Context context) {
        if(instance == null) {
            Context applicationContext = context.getApplicationContext();
            ConsumerManager.instance = new ConsumerManager(applicationContext, AppEnvironment.getInstance(), UserContext.getInstance(applicationContext));
        }

        return ConsumerManager.instance;
    }

    private ConsumerManager(Context context, AppEnvironment accountHelper, UserContext settingsStore) {
        super();
        this.context = context;
        // The proto provider is initialized at most once per process, before setAccount below
        // calls InstoreProtoProvider.getInstance.
        if(!InstoreProtoProvider.isInitialized()) {
            InstoreProtoProvider.initialize(context, Preconditions.getEnvironment(context).baseUrl, Preconditions.getEnvironment(context).tokenSource, "Plaso");
        }

        this.settingsStore = settingsStore;
        this.accountHelper = accountHelper;
        this.broadcastDispatcher = AppSettingsProvider.getInstance(context);
        // The manager listens to the same set of actions that it broadcasts itself.
        this.registerReceiver(new AccountChangeReceiver());
        this.settings = new ConsumerSettings();
        this.whitelisted = true;
        this.rpcInProgress = false;
        this.offlineEncryptionKey = null;
        String savedAccount = settingsStore.getPreference("account", null);
        // String.valueOf turns a null account into the text null, so the log shows account:null;
        // the short branch runs only for an empty name.
        String accountText = String.valueOf(savedAccount);
        InstoreLogger.logInfo("ConsumerManager", accountText.length() != 0 ? "initializing consumer manager with account:"
                .concat(accountText) : new String("initializing consumer manager with account:"));
        // The saved account is restored silently, so no ACCOUNT_CHANGED broadcast goes out during
        // construction.
        this.setAccount(savedAccount, false, true);
    }

    /**
     * Subscribes the receiver to five actions through the dispatcher: account changed, checked-in
     * stores changed, RPC in progress, settings changed and opt-in status changed. Callers pair
     * this with unregisterReceiver.
     */
    public final void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED");
        filter.addAction(this.context.getString(R.string.checkedInStoresChangedAction));
        filter.addAction("com.google.android.apps.instore.consumer.common.ACTION_CONSUMER_RPC_IN_PROGRESS");
        filter.addAction("com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED");
        filter.addAction("com.google.android.apps.instore.consumer.common.ACTION_OPTED_IN_STATUS_CHANGED");
        this.broadcastDispatcher.registerReceiver(receiver, filter);
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        this.broadcastDispatcher.unregisterReceiver(receiver);
    }

    /**
     * Switches the current account in order: optional checkout, clear the status message and
     * in-progress flag, persist the name, broadcast unless silent, point the RPC client at the
     * account, reload every per-account value, then fetch settings if the cached copy is missing
     * or old. Passing null resets all per-account state to the defaults of a fresh instance.
     */
    public final void setAccount(String account, boolean checkOut, boolean silent) {
        // When isCurrentAccount reports a match, nothing is checked out, reset, broadcast or
        // fetched.
        if(this.isCurrentAccount(account)) {
            return;
        }

        if(checkOut) {
            // Checkout starts before the name changes, while the old account is still current.
            CheckInService.startCheckOut(this.context, null);
        }

        String oldAccount = this.accountName;
        this.accountName = account;
        this.statusMessage = "";
        // Sent with the new account, so listeners clear any in-progress indicator left from the
        // previous one.
        this.sendRpcInProgress(false, account);
        this.settingsStore.putPreference("account", account);
        if(!silent) {
            Intent intent = new Intent("com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED");
            intent.putExtra("account", account);
            intent.putExtra("oldAccount", oldAccount);
            this.broadcast(intent);
        }

        // The RPC layer is switched to the new account before the settings fetch at the end of
        // this method can be sent.
        InstoreProtoProvider protoProvider = InstoreProtoProvider.getInstance();
        protoProvider.accountName = account;
        protoProvider.client.setAuthToken(account);
        // Defaults match the constructor's: empty settings, whitelisted true, and no offline IDs
        // or key.
        if(this.accountName == null) {
            this.settings = new ConsumerSettings();
            this.generatedIdentifier = null;
            this.offlineConsumerIds = null;
            this.lastUpdateMillis = 0;
            this.whitelisted = true;
            this.offlineEncryptionKey = null;
        } else {
            this.settings = this.settingsStore.getSettings(this.accountName);
            // Per-account preference keys are the key name, a zero-width space and the account name.
            UserContext store = this.settingsStore;
            String currentAccount = this.accountName;
            String prefix = String.valueOf("generatedIdentifier\u200b");
            String suffix = String.valueOf(currentAccount);
            String key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            this.generatedIdentifier = store.getPreference(key, null);
            store = this.settingsStore;
            currentAccount = this.accountName;
            Set<String> emptySet = Collections.emptySet();
            SharedPreferences prefs = store.prefs;
            prefix = String.valueOf("offlineConsumerIds\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            // A missing key gives an empty list. The stored set has no defined order, so after a
            // reload the rotation order can differ from the list that was saved.
            this.offlineConsumerIds = new ArrayList<>(prefs.getStringSet(key, emptySet));
            store = this.settingsStore;
            currentAccount = this.accountName;
            prefs = store.prefs;
            prefix = String.valueOf("lastUpdateOfflineConsumerCredentialsTimeMillis\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            this.lastUpdateMillis = prefs.getLong(key, 0);
            store = this.settingsStore;
            currentAccount = this.accountName;
            prefs = store.prefs;
            prefix = String.valueOf("whitelisted\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            // A missing flag counts as whitelisted.
            this.whitelisted = prefs.getBoolean(key, true);
            store = this.settingsStore;
            currentAccount = this.accountName;
            prefix = String.valueOf("offlineEncryptionKey\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            String encodedKey = store.getPreference(key, null);
            // Flags value 0 is Base64.DEFAULT.
            byte[] decodedKey = encodedKey == null ? null : Base64.decode(encodedKey, 0);
            this.offlineEncryptionKey = decodedKey;
            store = this.settingsStore;
            currentAccount = this.accountName;
            prefix = String.valueOf("offlineNotificationId\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            this.offlineNotificationId = store.getPreference(key, null);
            store = this.settingsStore;
            currentAccount = this.accountName;
            prefs = store.prefs;
            prefix = String.valueOf("lastSettingsFetch\u200b");
            suffix = String.valueOf(currentAccount);
            key = suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix);
            this.lastSettingsFetchMillis = prefs.getLong(key, 0);
        }

        // Rotation restarts here, so with more than one ID the first nextOfflineConsumerId call
        // after a switch returns index 1.
        this.offlineIndex = 0;
        int fetchNeeded;
        if(this.accountName != null) {
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime restarts at boot, so a stored value above now comes from an earlier
            // boot. The value is zeroed, persisted, and a fetch is forced. For example, stored
            // 900000 with now at 30000 after a reboot triggers a fetch.
            if(this.lastSettingsFetchMillis > now) {
                long lastFetch = this.lastSettingsFetchMillis;
                StringBuilder message = new StringBuilder(58);
                message.append("last settings fetch was in the future:");
                message.append(lastFetch);
                InstoreLogger.logError("ConsumerManager", message.toString());
                message = new StringBuilder(36);
                message.append("elapsedRealtime:");
                message.append(now);
                InstoreLogger.logError("ConsumerManager", message.toString());
                this.lastSettingsFetchMillis = 0;
                this.settingsStore.setLastSettingsFetch(this.accountName, this.lastSettingsFetchMillis);
                fetchNeeded = 1;
            } else {
                long sinceLastFetch = now - this.lastSettingsFetchMillis;
                // A zero timestamp means settings were never fetched. Otherwise a fetch is due
                // once the age reaches the flag: with a fresh duration of 3600000 and the last
                // fetch 4000000 ms ago, a new fetch is sent.
                if(this.lastSettingsFetchMillis == 0 ||
                        sinceLastFetch >= ConsumerPlacesFlags.settingsFreshDurationMillis.get().longValue()) {
                    fetchNeeded = 1;
                } else {
                    fetchNeeded = 0;
                }
            }
        } else {
            fetchNeeded = 0;
        }

        if(fetchNeeded == 0) {
            return;
        }

        this.fetchSettings("ConsumerManager:after account switch");
    }

    public final boolean isCurrentAccount(String account) {
        return ParcelReader.equal(this.accountName, account);
    }

    /**
     * Returns null when the stored name is no longer an account on the device and logs an error.
     * accountName itself is left unchanged, so every call checks again.
     */
    @Deprecated public final String getAccountName() {
        String result;
        if(this.accountName != null && !AppEnvironment.hasAccount(this.context, this.accountName)) {
            String missingAccount = String.valueOf(this.accountName);
            InstoreLogger.logError("ConsumerManager", missingAccount.length() != 0 ?
                    "account doesn't exist:".concat(missingAccount) : new String("account doesn't exist:"));
            result = null;
        } else {
            result = this.accountName;
        }

        return result;
    }

    /**
     * Wraps the checked name in an Account with a fixed account type; returns null whenever
     * getAccountName gives null.
     */
    public final Account getAccount() {
        String name = this.getAccountName();
        return name != null ? new Account(name, "com.google") : null;
    }

    private final void broadcast(Intent intent) {
        this.broadcastDispatcher.sendBroadcast(intent);
    }

    /**
     * Stores a reply for the current account. A null reply becomes empty ConsumerSettings.
     * Check-in is reset when the new settings are set up and either the old ones were not or the
     * consumerId changed. The fetch time is refreshed even when the settings are equal, so an
     * identical reply still counts as fresh.
     */
    private final void applySettings(ConsumerSettings newSettings) {
        if(!ParcelReader.equal(this.settings, newSettings)) {
            if(newSettings == null) {
                newSettings = new ConsumerSettings();
            }

            ConsumerSettings oldSettings = this.settings;
            String account = this.accountName;
            if(checkSetup(newSettings, account) && (!checkSetup(oldSettings, account) ||
                    !ParcelReader.equal(newSettings.consumerId, oldSettings.consumerId))) {
                CheckInService.startResetCheckIn(this.context, 1);
            }

            this.settings = newSettings;
            this.settingsStore.putSettings(this.accountName, this.settings);
        }

        this.lastSettingsFetchMillis = SystemClock.elapsedRealtime();
        this.settingsStore.setLastSettingsFetch(this.accountName, this.lastSettingsFetchMillis);
    }

    /**
     * Returns an empty string rather than null when there is no account or no consumer ID.
     */
    public final String getConsumerId() {
        return this.accountName != null && this.settings.consumerId != null ? this.settings.consumerId : "";
    }

    /**
     * Active requires an account, the whitelist flag, and settings that pass isSettingsValid.
     */
    public final boolean isConsumerActive() {
        return this.accountName != null && this.isWhitelisted() &&
                ConsumerManager.isSettingsValid(this.settings);
    }

    /**
     * Valid only when settings exist, statusCode is zero or more, and both optedIn and enabled are
     * true; for example, statusCode -1 is invalid even when opted in.
     */
    private static boolean isSettingsValid(ConsumerSettings consumerSettings) {
        boolean valid = consumerSettings == null || consumerSettings.statusCode < 0 || !consumerSettings.optedIn
                || !consumerSettings.enabled ? false : true;
        return valid;
    }

    /**
     * Takes the part of the transformation string before the first slash, so it returns AES.
     */
    public final String getCipherAlgorithm() {
        return "AES/CBC/PKCS5PADDING".split("/")[0];
    }

    /**
     * Stored only while the consumer is active. The preference holds a HashSet, so duplicates are
     * dropped on disk, while the in-memory list keeps the caller's order and duplicates until the
     * next account switch reloads it. offlineIndex is kept, so the next ID is taken modulo the new
     * size.
     */
    public final synchronized void saveOfflineConsumerIds(List<String> ids) {
        if(this.accountName == null || !this.isConsumerActive()) {
            return;
        }

        Set<String> idSet = new HashSet<>();
        idSet.addAll(ids);
        UserContext store = this.settingsStore;
        String account = this.accountName;
        SharedPreferences.Editor editor = store.prefs.edit();
        String prefix = String.valueOf("offlineConsumerIds\u200b");
        String suffix = String.valueOf(account);
        editor.putStringSet(suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix), idSet).apply();
        this.offlineConsumerIds = new ArrayList<>(ids);
    }

    /**
     * Returns zero for both a null list and an empty one.
     */
    public final synchronized int getOfflineConsumerCount() {
        return this.offlineConsumerIds != null && !this.offlineConsumerIds.isEmpty() ?
                this.offlineConsumerIds.size() : 0;
    }

    /**
     * Ignored unless the consumer is active; memory is updated first, and the preference write is
     * applied asynchronously.
     */
    public final synchronized void saveOfflineNotificationId(String notificationId) {
        if(this.accountName == null || !this.isConsumerActive()) {
            return;
        }

        this.offlineNotificationId = notificationId;
        UserContext store = this.settingsStore;
        String account = this.accountName;
        SharedPreferences.Editor editor = store.prefs.edit();
        String prefix = String.valueOf("offlineNotificationId\u200b");
        String suffix = String.valueOf(account);
        editor.putString(suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix), notificationId).apply();
    }

    public final synchronized String getOfflineNotificationId() {
        return this.offlineNotificationId;
    }

    /**
     * Advances before reading, in round-robin order: with three IDs and index 0, successive calls
     * return positions 1, 2, 0, 1. Returns null when no IDs are loaded.
     */
    public final synchronized String nextOfflineConsumerId() {
        String id;
        if(this.offlineConsumerIds != null && !this.offlineConsumerIds.isEmpty()) {
            this.offlineIndex = (this.offlineIndex + 1) % this.offlineConsumerIds.size();
            id = this.offlineConsumerIds.get(this.offlineIndex);
        } else {
            id = null;
        }
        return id;
    }

    /**
     * False whenever there is no account, whatever flag is stored.
     */
    public final boolean isWhitelisted() {
        return this.accountName != null && this.whitelisted;
    }

    /**
     * Does nothing without an account; otherwise it updates memory and the per-account store
     * together.
     */
    private void setWhitelisted(boolean whitelisted) {
        if(this.accountName != null) {
            this.whitelisted = whitelisted;
            this.settingsStore.setWhitelisted(this.accountName, whitelisted);
        }
    }

    /**
     * The broadcast carries the given account, and rpcInProgress is updated only after the
     * broadcast is sent.
     */
    private final void sendRpcInProgress(boolean inProgress, String account) {
        Intent intent = new Intent("com.google.android.apps.instore.consumer.common" +
                ".ACTION_CONSUMER_RPC_IN_PROGRESS");
        intent.putExtra("account", account);
        intent.putExtra("inProgress", inProgress);
        this.broadcastDispatcher.sendBroadcast(intent);
        this.rpcInProgress = inProgress;
    }

    /**
     * Sends an asynchronous GET of consumers/settings with the account as the userEmail query. The
     * in-progress broadcast goes out first, and SettingsFetchCallback routes the reply to
     * onSettingsResponse. The reason is only logged, and nothing happens without an account.
     */
    public final void fetchSettings(String reason) {
        if(this.accountName == null) {
            return;
        }

        String reasonText = String.valueOf(reason);
        InstoreLogger.logDebug("ConsumerManager", reasonText.length() != 0 ?
                "will fetch settings:".concat(reasonText) : new String("will fetch settings:"));
        this.sendRpcInProgress(true, this.accountName);
        RpcServices services = RpcServices.getInstance(this.context);
        String account = this.accountName;
        SettingsFetchCallback callback = new SettingsFetchCallback(this);
        ProtoClient rpcService = services.rpcService;
        RpcRequestBuilder<ConsumerSettings, ConsumerSettings> request = new RpcRequestBuilder<>();
        String accountText = String.valueOf(account);
        request.query = accountText.length() != 0 ? "userEmail=".concat(accountText) : new String("userEmail=");
        request.requestType = "GET_SETTINGS";
        request.responseType = "GET_SETTINGS";
        request.accountName = account;
        request.responseTemplate = new ConsumerSettings();
        request.path = "consumers/settings";
        request.method = "GET";
        request.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
        rpcService.sendAsync(request.build(), callback);
    }

    /**
     * Handles every settings reply, whether fetch or update. It clears the in-progress state for
     * the replying account, then acts by response type. A reply for the current account updates
     * this instance and is broadcast; a reply for any other account is only written to the store
     * under that account.
     */
    public final void onSettingsResponse(String requestType, ConsumerSettings updateRequest, String account,
            RpcResponse<ConsumerSettings> response) {
        this.sendRpcInProgress(false, account);
        Intent intent = new Intent("com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED");
        intent.putExtra("requestType", requestType);
        intent.putExtra("account", account);
        if(updateRequest != null) {
            ParcelReader.putParcelable(intent, "EXTRA_UPDATE_SETTINGS_REQUEST", updateRequest);
        }

        String responseType = response.responseType;
        // Evaluated when the reply arrives, so a switch made while the request was pending sends
        // the reply to the store path.
        boolean isCurrent = this.accountName != null && this.accountName.equals(account) ? true : false;
        switch(responseType) {
            case "UPDATE_SETTINGS":
            case "GET_SETTINGS": {
                this.recoveryIntent = null;
                ConsumerSettings received = response.protoResponse;
                // Any settings reply marks the account whitelisted again, but setWhitelisted only
                // changes the current account.
                if(!this.whitelisted) {
                    this.setWhitelisted(true);
                }

                // An empty body leaves settings untouched but still broadcasts SETTINGS_CHANGED,
                // with no responseType extra.
                if(received == null) {
                    this.broadcast(intent);
                    return;
                }

                // Compared before applySettings runs, while isConsumerActive still reflects the
                // old settings, so a change in either direction is announced.
                if(this.isConsumerActive() != ConsumerManager.isSettingsValid(received)) {
                    Intent optInIntent = new Intent
                            ("com.google.android.apps.instore.consumer.common.ACTION_OPTED_IN_STATUS_CHANGED");
                    optInIntent.putExtra("account", account);
                    this.broadcast(optInIntent);
                }

                if(isCurrent) {
                    this.applySettings(received);
                    break;
                }

                // For another account, the reply is saved with a fresh fetch time, and no
                // SETTINGS_CHANGED broadcast is sent.
                this.settingsStore.putSettings(account, received);
                AppEnvironment.getInstance();
                this.settingsStore.setLastSettingsFetch(account, SystemClock.elapsedRealtime());
                return;
            }
            case "CONSUMER_NOT_WHITELISTED":
                this.recoveryIntent = null;
                if(isCurrent) {
                    // applySettings(null) stores empty settings, which makes the consumer
                    // inactive.
                    this.applySettings(null);
                    this.setWhitelisted(false);
                    break;
                }

                this.settingsStore.putSettings(account, null);
                this.settingsStore.setWhitelisted(account, false);
                return;
            case "RECOVERABLE_AUTH_EXCEPTION":
                if(isCurrent) {
                    this.applySettings(null);
                } else {
                    this.settingsStore.putSettings(account, null);
                }
                // The recovery intent is kept on the manager and attached to the broadcast under
                // recoveryIntent.
                this.recoveryIntent = (Intent) response.extras.getParcelable("extraIntent");
                intent.putExtra("recoveryIntent", this.recoveryIntent);
                break;
            // A network error changes no state; the current account still receives a broadcast
            // with this type.
            case "NETWORK_ERROR":
                break;
            default:
                // Any unlisted type reaches listeners as UNKNOWN.
                responseType = "UNKNOWN";
                break;
        }

        // Cases that break out of the switch broadcast only when the reply belongs to the current
        // account.
        if(isCurrent) {
            intent.putExtra("responseType", responseType);
            this.broadcast(intent);
        }
    }

    /**
     * Builds the same request as fetchSettings, but as a PUT that carries newSettings.
     * SettingsUpdateCallback keeps newSettings so the reply broadcast can include it. Returns the
     * call from sendAsync, or null without an account, in which case nothing is sent.
     */
    public final ProtoCall<ConsumerSettings> updateSettings(ConsumerSettings newSettings) {
        ProtoCall<ConsumerSettings> call;
        if(this.accountName != null) {
            this.sendRpcInProgress(true, this.accountName);
            RpcServices services = RpcServices.getInstance(this.context);
            String account = this.accountName;
            SettingsUpdateCallback callback = new SettingsUpdateCallback(this, newSettings);
            ProtoClient rpcService = services.rpcService;
            RpcRequestBuilder<ConsumerSettings, ConsumerSettings> request = new RpcRequestBuilder<>();
            String accountText = String.valueOf(account);
            request.query = accountText.length() != 0 ? "userEmail=".concat(accountText) : new String("userEmail=");
            request.accountName = account;
            request.requestType = "UPDATE_SETTINGS";
            request.body = newSettings;
            request.responseType = "UPDATE_SETTINGS";
            request.responseTemplate = new ConsumerSettings();
            request.path = "consumers/settings";
            request.method = "PUT";
            request.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
            call = rpcService.sendAsync(request.build(), callback);
        } else {
            call = null;
        }

        return call;
    }

    public final boolean isSetUp() {
        return ConsumerManager.checkSetup(this.settings, this.accountName);
    }

    /**
     * Set up means valid settings plus a non-empty displayName and consumerId and a non-null
     * profile. Each failure is logged with the settings' string form, so one applySettings call
     * can log twice.
     */
    private static boolean checkSetup(ConsumerSettings consumerSettings, String account) {
        boolean setUp = consumerSettings != null && ConsumerManager.isSettingsValid(consumerSettings) && !TextUtils.isEmpty
                (consumerSettings.displayName) && consumerSettings.profile != null
                && !TextUtils.isEmpty(consumerSettings.consumerId);
        if(!setUp) {
            InstoreLogger.logInfo("ConsumerManager", String.format("account:%s not setup:%s",
                    account, consumerSettings));
        }

        return setUp;
    }

    /**
     * Returns an empty string when no email is stored; it reads the settings even when no account
     * is set.
     */
    public final String getConsumerEmail() {
        return this.settings.consumerEmail == null ? "" : this.settings.consumerEmail;
    }
}
