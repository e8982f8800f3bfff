/*
 * Process-wide store of the user's receipts and a load state, backed by a transaction cache and
 * preferences. Construction sets the state to 1, broadcasts, and queues a cache load, while
 * refresh queues a network fetch. Both run as tasks on one single-thread executor, so they execute
 * in the order submitted. Every setState call broadcasts a manager-update intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ReceiptManager {
    private static ReceiptManager instance;
    private final AppSettingsProvider broadcastManager;
    private final Context context;
    public final ExecutorService executor;
    final ConsumerManager accountStore;
    private final AppEnvironment deviceState;
    final TransactionDbHelper cache;
    public List<Receipt> receipts = new ArrayList();
    final ConsumerReceiptHelper receiptsApi;
    /**
     * The default interval is one day in milliseconds, 86,400,000.
     */
    public ConfigFlag<Long> refreshIntervalFlag = ConfigFlag.define("instore.consumer.managers.receipt_manager.receipt_refresh_interval", Long.valueOf(TimeUnit.DAYS.toMillis(1)));
    public int state;

    private ReceiptManager(Context context, ConsumerReceiptHelper consumerReceiptHelper, ConsumerManager seekerManager, AppEnvironment appEnvironment, AppSettingsProvider appSettingsProvider, TransactionDbHelper latestSyncDbHelper, ExecutorService executorService) {
        this.context = context;
        this.receiptsApi = consumerReceiptHelper;
        this.accountStore = seekerManager;
        this.deviceState = appEnvironment;
        this.broadcastManager = appSettingsProvider;
        this.cache = latestSyncDbHelper;
        this.executor = executorService;
        // State 1 is set and broadcast before the cache task is queued, so listeners see it first.
        setState(1);
        // Queued in the constructor, so the first getInstance call starts loading cached receipts.
        new FetchCachedReceiptsTask(this).executeOnExecutor(this.executor, new Void[0]);
    }

    public static ReceiptManager getInstance(Context context) {
        // Lazy and unsynchronized. Every collaborator gets the application context, so the
        // singleton holds no activity.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new ReceiptManager(applicationContext, new ConsumerReceiptHelper(applicationContext, LatchFactory.DEFAULT, AppSettingsProvider.getInstance(applicationContext)), ConsumerManager.getInstance(applicationContext), AppEnvironment.getInstance(), AppSettingsProvider.getInstance(applicationContext), new TransactionDbHelper(applicationContext), Executors.newSingleThreadExecutor());
        }
        return instance;
    }

    public final void refresh() {
        // Runs after any task already queued on the same executor, such as the initial cache load.
        new RefreshReceiptsTask(this).executeOnExecutor(this.executor, new Void[0]);
    }

    public final SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("com.google.android.apps.instore.consumer.managers.ReceiptManager", 0);
    }

    final void setState(int i) {
        this.state = i;
        notifyUpdate();
    }

    final boolean notifyUpdate() {
        // Returns the broadcast manager's result, which setState ignores.
        return this.broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.managers.ReceiptManager.ACTION_RECEIPT_MANAGER_UPDATE"));
    }

    /**
     * The refresh task stores elapsedRealtime here, so compare it only against the same clock.
     */
    public final void setLastFetchTime(long j) {
        getPrefs().edit().putLong("KEY_LAST_RECEIPT_FETCH", j).apply();
    }

    /**
     * Records which account the cache belongs to. The cached-load task compares its cache key
     * against this value.
     */
    public final void setAccount(String str) {
        getPrefs().edit().putString("KEY_ACCOUNT", str).apply();
    }
}
