/*
 * Async task that reloads payment instruments into the shared instrument manager. Before it runs,
 * it empties the list, sets the state to 1, which loadInstruments treats as in progress, and
 * broadcasts a change. In the background it fetches through a wallet client that was built on the
 * calling thread. Afterwards it copies the instruments, account and status into the manager and
 * broadcasts again.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

final class FetchInstrumentsTask extends AsyncTask {
    private Account account;
    private Activity activity;
    private InstrumentManager manager;
    private GoogleApiClient walletClient;

    FetchInstrumentsTask(InstrumentManager instrumentManager, Activity activity) {
        this.manager = instrumentManager;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchInstruments();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        FetchResult fetchResult = (FetchResult) obj;
        this.manager.instruments = fetchResult.instruments;
        this.manager.account = fetchResult.account;
        this.manager.state = fetchResult.status;
        this.manager.broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED"));
    }

    @Override
    protected final void onPreExecute() {
        this.manager.instruments = new ArrayList<>();
        this.manager.state = 1;
        this.manager.broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED"));
        this.account = this.manager.accountStore.getAccount();
        InstrumentUtils.getInstance();
        // The client is created here and reused by the background fetch, which only connects it
        // and queries it.
        this.walletClient = InstrumentUtils.createWalletClient(this.activity, this.account);
    }

    private FetchResult fetchInstruments() {
        this.account = this.manager.accountStore.getAccount();
        try {
            InstrumentUtils.getInstance();
            return new FetchResult(0, InstrumentUtils.fetchInstruments(this.walletClient), this.account);
        } catch (FetchException e) {
            // Reason 0, a connection failure, maps to status 2, and reason 1, a request failure,
            // maps to status 3. Both return an empty list and a null account. Any other reason
            // throws.
            switch (e.reason) {
                case 0:
                    return new FetchResult(2, null, null);
                case 1:
                    return new FetchResult(3, null, null);
                default:
                    throw new IllegalStateException("Bad error reason when failing to get instruments");
            }
        }
    }
}
