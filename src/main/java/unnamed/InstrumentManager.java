/*
 * Process-wide holder of the user's payment instruments, the account they belong to and a load
 * state. Loading runs FetchInstrumentsTask on a private single-thread executor. The task rewrites
 * these fields and broadcasts a state change.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InstrumentManager {
    private static InstrumentManager instance;
    public final AppSettingsProvider broadcastManager;
    final ConsumerManager accountStore;
    public final Context context;
    private final Executor executor;
    public ArrayList<SettingsState> instruments = new ArrayList<>();
    Account account;
    /**
     * 0 before any load, 1 while a fetch runs, then the fetch status: 0 for success, 2 for a
     * connection failure, 3 for a request failure.
     */
    public int state;

    private InstrumentManager(Context context, ConsumerManager consumerManager, Executor executor, AppSettingsProvider appSettingsProvider) {
        this.context = context;
        this.accountStore = consumerManager;
        this.executor = executor;
        this.broadcastManager = appSettingsProvider;
        this.state = 0;
    }

    public static InstrumentManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstrumentManager(context.getApplicationContext(), ConsumerManager.getInstance(context.getApplicationContext()), Executors.newSingleThreadExecutor(), AppSettingsProvider.getInstance(context.getApplicationContext()));
        }
        return instance;
    }

    public final void loadInstruments(Activity activity) {
        // Skips starting a second fetch while one is in progress, so duplicate calls do not queue
        // extra work.
        if (this.state != 1) {
            new FetchInstrumentsTask(this, activity).executeOnExecutor(this.executor, new Void[0]);
        }
    }
}
