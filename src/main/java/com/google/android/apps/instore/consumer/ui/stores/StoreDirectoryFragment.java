/*
 * Lists stores grouped into chains in a RecyclerView through StoreGroupAdapter, and opens
 * StoreDetailsActivity for the tapped store's group. While resumed, it listens for the two store
 * directory change actions, starts StoreDirectoryService and queues a StoreLoadTask on a private
 * single-thread executor, so loads run one at a time in the order they were queued. The static
 * helpers group store lists into distance-sorted chains, fill in each store's distance from the
 * last known location, and compare two chain lists shallowly. The executor lives from creation to
 * onDestroy, while the receiver is registered only between onResume and onPause.
 */
package com.google.android.apps.instore.consumer.ui.stores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnalyticsHelper;
import unnamed.AppSettingsProvider;
import unnamed.BaseFragment;
import unnamed.CheckinRequestData;
import unnamed.ConfigFlag;
import unnamed.ImageLoader;
import unnamed.DividerItemDecoration;
import unnamed.ParcelReader;
import unnamed.PermissionUtils;
import unnamed.StoreClickListener;
import unnamed.StoreDirectoryManager;
import unnamed.StoreGroupAdapter;
import unnamed.StoreListComparator;
import unnamed.StoreLoadTask;
import unnamed.StoreUpdateReceiver;
import unnamed.StoreUtils;

public class StoreDirectoryFragment extends BaseFragment implements StoreClickListener {
    public static ConfigFlag<Boolean> showAllStores = ConfigFlag.of("instore.consumer.ui.stores.store_directory_fragment.show_all_stores", false);
    public StoreGroupAdapter adapter;
    private AppSettingsProvider localBroadcastManager;
    private RecyclerView recyclerView;
    /**
     * One instance is made per fragment, so the object unregistered in onPause is the same one
     * registered in onResume.
     */
    private final BroadcastReceiver changeReceiver = new StoreUpdateReceiver(this);
    /**
     * Marked volatile so a write made on one thread is seen on the others. A null value makes
     * areChainsEqual return false against any non-null list.
     */
    public volatile List<List<CheckinRequestData>> storeChains;
    /**
     * A single thread means a new StoreLoadTask waits until the previous one has finished.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    public StoreDirectoryManager storeDirectory;
    public ViewAnimator viewAnimator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons get the application context so they do not hold on to the activity.
        this.storeDirectory = StoreDirectoryManager.getInstance(getActivity().getApplicationContext());
        this.localBroadcastManager = AppSettingsProvider.getInstance(getActivity().getApplicationContext());
        Context context = getContext();
        this.adapter = new StoreGroupAdapter(ImageLoader.getInstance(context));
        // Routes row clicks from the adapter to onStoreClick.
        this.adapter.listener = this;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        View rootView = layoutInflater.inflate(R.layout.fragment_store_directory, viewGroup, false);
        this.viewAnimator = (ViewAnimator) rootView.findViewById(R.id.store_directory_animator);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.store_directory_list);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, 0));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Clears chains left from an earlier view, so the first load after the view is recreated
        // is treated as a change.
        this.storeChains = null;
        return rootView;
    }

    @Override
    public final void onPause() {
        // Paired with the registration in onResume, so change broadcasts are handled only while
        // the fragment is resumed.
        this.localBroadcastManager.unregisterReceiver(this.changeReceiver);
        super.onPause();
    }

    /**
     * The executor is shut down here rather than in onPause, because once it is shut down no
     * further load task can be queued, and the fragment resumes many times but is destroyed once.
     */
    @Override
    public final void onDestroy() {
        ((ExecutorService) this.executor).shutdown();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED");
        intentFilter.addAction("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_STATE_CHANGED");
        // The receiver is registered before the service is started and the load is queued, so a
        // change broadcast sent during either of them is not missed.
        this.localBroadcastManager.registerReceiver(this.changeReceiver, intentFilter);
        StoreDirectoryService.startCommand(getContext(), 1);
        loadStores();
    }

    public final void loadStores() {
        // Without this check getContext() could be null when the fragment is detached, and the
        // call below would throw.
        if (isAdded()) {
            new StoreLoadTask(this, getContext().getApplicationContext()).executeOnExecutor(this.executor, new Void[0]);
        }
    }

    /**
     * Compares only the shape: the same number of chains, and pairwise the same size with the same
     * first store as judged by ParcelReader.isSameStore. For example, [[A,B]] and [[A,C]] count as
     * equal. Pairs that are both null match. When old is non-null and a different object,
     * newChains must not be null. The context argument is not read.
     */
    public static boolean areChainsEqual(Context context, List<List<CheckinRequestData>> old, List<List<CheckinRequestData>> newChains) {
        if (old == newChains) {
            return true;
        }
        if (old != null && old.size() == newChains.size()) {
            for (int i = 0; i < old.size(); i++) {
                List<CheckinRequestData> oldStores = old.get(i);
                List<CheckinRequestData> newStores = newChains.get(i);
                boolean equal;
                if (oldStores != null && newStores != null) {
                    if (oldStores.size() == newStores.size() && (oldStores.size() == 0 || ParcelReader.isSameStore(old.get(i).get(0), newChains.get(i).get(0)))) {
                        equal = true;
                    } else {
                        equal = false;
                    }
                } else if (oldStores == newStores) {
                    equal = true;
                } else {
                    equal = false;
                }
                if (!equal) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Map keys are dropped. Each value is copied, so the caller's lists are not reordered, and it
     * is sorted by DISTANCE_COMPARATOR. The chains are then ordered by StoreListComparator. Any
     * empty value list throws.
     */
    public static List<List<CheckinRequestData>> groupChains(Map<String, List<CheckinRequestData>> storeMap) {
        List<List<CheckinRequestData>> chains = new ArrayList<>(storeMap.size());
        for (List<CheckinRequestData> stores : storeMap.values()) {
            if (stores.size() == 0) {
                throw new IllegalArgumentException("Chain must have at least one store.");
            }
            List<CheckinRequestData> chain = new ArrayList<>(stores);
            Collections.sort(chain, StoreUtils.DISTANCE_COMPARATOR);
            chains.add(chain);
        }
        Collections.sort(chains, new StoreListComparator());
        return chains;
    }

    /**
     * Updates distanceMiles on the stores in place. Nothing changes for a null or empty map,
     * without location permission, or when the passive provider has no last known fix, so earlier
     * distances stay. No new fix is requested.
     */
    public static void updateDistances(Context context, Map<String, List<CheckinRequestData>> storeMap) {
        if (storeMap != null && !storeMap.isEmpty()) {
            Location currentLocation;
            if (PermissionUtils.getInstance(context).hasLocationPermission()) {
                currentLocation = ((LocationManager) context.getSystemService("location")).getLastKnownLocation("passive");
            } else {
                currentLocation = null;
            }
            if (currentLocation != null) {
                for (List<CheckinRequestData> stores : storeMap.values()) {
                    for (CheckinRequestData store : stores) {
                        Location storeLocation = ParcelReader.getLocation(store);
                        if (storeLocation == null) {
                            // A store without a location gets this fixed large value instead of a
                            // measured distance.
                            store.distanceMiles = 2.147483647E9d;
                        } else {
                            // metres to miles
                            store.distanceMiles = ((double) currentLocation.distanceTo(storeLocation)) * 6.21371192E-4d;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStoreClick(CheckinRequestData store) {
        AnalyticsHelper.trackEvent(getContext(), "ui_action", "store_press", store.name, null);
        // Looks up every store in the tapped store's group in the store directory, so the details
        // screen receives the whole group and not just the row that was tapped.
        List<CheckinRequestData> stores = StoreUtils.findStoreGroup(store, this.storeDirectory);
        // Both contexts are the fragment's getContext(), not the application context.
        Context applicationContext = getContext();
        Context context = getContext();
        if (stores == null || stores.isEmpty()) {
            throw new IllegalArgumentException("stores list cannot be empty");
        }
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        intent.putStringArrayListExtra("EXTRA_STORES", StoreUtils.toKeys(stores));
        applicationContext.startActivity(intent);
    }
}
