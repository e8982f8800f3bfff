/*
 * Rebuilds the store directory off the main thread and hands the result to a
 * StoreDirectoryFragment. doInBackground copies the stores by account, leaves out flagged stores
 * unless all are shown, updates distances and groups the stores into chains. It returns null when
 * those chains equal the fragment's current ones. onPostExecute runs on the main thread and
 * ignores a null result or a fragment that is not resumed. Otherwise it stores the chains,
 * refreshes the adapter, picks the state view to show and reports the loading state.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Populate store list to adapter.
 */
public final class StoreLoadTask
    extends AsyncTask<Object, Object, Object> {
    
    private StoreDirectoryFragment fragment;
    private Context context;
    
    public StoreLoadTask(final StoreDirectoryFragment fragment, final Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
    protected final Object doInBackground(final Object... params) {
        // If any changed, update adapter.
        final StoreDirectoryManager storeDirectory = fragment.storeDirectory;
        // The flag is read once, so the whole pass filters with the same setting.
        final boolean showAllStores = StoreDirectoryFragment.showAllStores.get();
        final Map<String, List<CheckinRequestData>> accountToStoresMap;
        {
            accountToStoresMap = new ArrayMap<>();
            final Map<String, List<CheckinRequestData>> plStores =
                storeDirectory.getStoresByAccount();
            if (plStores != null) {
                for (final String account : plStores.keySet()) {
                    for (final CheckinRequestData store : plStores.get(account)) {
                        if (!showAllStores && store.field16Flag) {
                            continue;
                        }
                        // An account whose stores are all filtered out gets no entry and so yields
                        // no chain.
                        if (!accountToStoresMap.containsKey(account)) {
                            accountToStoresMap.put(account,
                                new ArrayList<CheckinRequestData>());
                        }
                        accountToStoresMap.get(account).add(store);
                    }
                }
            }
            // Distances are filled in on the copied map before any chains are built from it.
            StoreDirectoryFragment.updateDistances(context, accountToStoresMap);
        }
        // Load chain and distance in background
        final List<List<CheckinRequestData>> chains =
            StoreDirectoryFragment.groupChains(accountToStoresMap);
        // A null result tells onPostExecute that nothing changed.
        if (StoreDirectoryFragment.areChainsEqual(
            context, fragment.storeChains, chains)) {
            // No changes in data
            return null;
        }
        return chains;
    }
    
    @Override
    protected final void onPostExecute(final Object result) {
        @SuppressWarnings("unchecked") final List<List<CheckinRequestData>> chains =
            (List<List<CheckinRequestData>>) result;
        if (chains == null) {
            // No changes
            return;
        }
        // A fragment that is not resumed keeps its old chains, so a later load compares against
        // them and can still deliver this change.
        if (!fragment.isResumed()) {
            // Not running
            return;
        }
        fragment.storeChains = chains;
        final StoreDirectoryFragment f = fragment;
        {
            // Update UI
            if (chains != null) {
                final StoreGroupAdapter adapter = f.adapter;
                adapter.groups = new ArrayList<>(chains);
                adapter.observable.notifyChanged();
            }
            // Show appropriate state view.
            int viewState = 2;
            if (chains != null && !chains.isEmpty()) {
                viewState = 1;
            } else {
                switch (f.storeDirectory.state) {
                    case 0:
                    case 2:
                        break;
                    default:
                        viewState = 0;
                        break;
                }
            }
            f.viewAnimator.setDisplayedChild(viewState);
        }
        // The flag passed with loading state 3 is true only when the directory's location store
        // holds a location. The call is made only if findListener returns a LoadingStateListener
        // for the fragment.
        final boolean enableFab = f.storeDirectory.locationStore.location != null;
        {
            final LoadingStateListener listener = ParcelReader.findListener(f,
                LoadingStateListener.class);
            if (listener != null) {
                listener.onLoadingStateChanged(3, enableFab);
            }
        }
    }

}
