/*
 * Lists the user's receipts with pull-to-refresh and shows an empty-state panel with an animation
 * when there are none or loading failed. onAttach creates the adapter and gets the managers, and
 * onCreateView binds the views and starts a loader whose callbacks bind the animation. onResume
 * may start a receipt fetch, listens for ReceiptManager update broadcasts until onPause, and
 * redraws from the manager. The animation's asset cache is shared with ReceiptLoaderCallbacks; it
 * is closed in onStop and rebuilt in onStart. List scroll offsets drive the animation's play time.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;
import com.google.android.libraries.material.butterfly.ButterflyView;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ReceiptListFragment extends ListFragment implements ScrollAware {
    private static final IntentFilter RECEIPT_UPDATE_FILTER = new IntentFilter("com.google.android.apps.instore.consumer.managers.ReceiptManager.ACTION_RECEIPT_MANAGER_UPDATE");
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    ButterflyView butterflyView;
    ReceiptManager receiptManager;
    /**
     * Holds the animation model delivered by the loader, kept so onStart can rebind it after
     * onStop has closed the asset cache.
     */
    ButterflyModel selectedReceipt;
    private ItemListAdapter receiptListAdapter;
    private AppSettingsProvider broadcastManager;
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private ConsumerManager userManager;
    ButterflyAssetCache receiptsAnimation;
    private LoaderCallbacks<ButterflyModel> loaderCallbacks = new ReceiptLoaderCallbacks(this);
    private BroadcastReceiver updateReceiver = new StateBroadcastReceiver(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                        ViewGroup viewGroup, Bundle bundle) {
        InstoreLogger.logInfo("ConsumerReceiptListFragment", "onCreateView()");
        View w = layoutInflater.inflate(R.layout.fragment_receipt_list, viewGroup, false);
        this.emptyView = w.findViewById(R.id.receipts_empty_view);
        this.emptyTitle = (TextView) w.findViewById(R.id.receipts_empty_title);
        this.emptyMessage = (TextView) w.findViewById(R.id.receipts_empty_message);
        this.butterflyView = (ButterflyView) w.findViewById(R.id.receipts_empty_animation);
        this.swipeRefreshLayout = (SwipeRefreshLayout) w.findViewById(R.id.receipts_swipe_refresh);
        this.listView = (ListView) w.findViewById(android.R.id.list);
        ForwardingCallback forwardingCallback = new ForwardingCallback(this);
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        swipeRefreshLayout.onRefreshListener = forwardingCallback;
        this.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_indicator_color_scheme_1, R.color.refresh_indicator_color_scheme_4, R.color.refresh_indicator_color_scheme_2, R.color.refresh_indicator_color_scheme_3);
        this.swipeRefreshLayout.setEnabled(true);
        w.findViewById(R.id.receipts_empty_button).setOnClickListener(new HomeLaunchClickListener(this));
        ScrollEnableListener scrollListener = new ScrollEnableListener(this);
        this.listView.setOnScrollListener(scrollListener);
        // The loader is started here, once the views exist, because its callbacks bind the loaded
        // model into butterflyView.
        getLoaderManager().initLoader(2, null, this.loaderCallbacks);
        return w;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        InstoreLogger.logInfo("ConsumerReceiptListFragment", "onAttach()");
        this.userManager = ConsumerManager.getInstance(activity);
        this.receiptListAdapter = new ItemListAdapter(activity);
        // The adapter is attached before any view exists, and refreshReceipts later checks that
        // the list still uses this same adapter.
        setListAdapter(this.receiptListAdapter);
        this.receiptManager = ReceiptManager.getInstance(activity);
        this.broadcastManager = AppSettingsProvider.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This rebinds only after a stop: the first bind happens in the loader callbacks, and both
        // the model and the view must already exist.
        if (this.receiptsAnimation == null && this.selectedReceipt != null && this.butterflyView != null) {
            this.receiptsAnimation = new ButterflyAssetCache(new File("receiptsEmpty/receiptsEmpty.btfy").getParent());
            this.butterflyView.bind(this.selectedReceipt, this.receiptsAnimation);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReceiptManager manager = this.receiptManager;
        long timestamp = manager.getPrefs().getLong("KEY_LAST_RECEIPT_FETCH", 0);
        long now = SystemClock.elapsedRealtime();
        // Refetch when never fetched, when stale, or when the clock went backwards.
        if (timestamp == 0 || now - timestamp > manager.refreshIntervalFlag.get().longValue() || timestamp > now) {
            manager.refresh();
        }
        this.broadcastManager.registerReceiver(this.updateReceiver, RECEIPT_UPDATE_FILTER);
        // Redraws from the manager's current data at once instead of waiting for the next update
        // broadcast.
        refreshReceipts();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.broadcastManager.unregisterReceiver(this.updateReceiver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The asset cache is released on every stop, and nulling the field lets onStart or the
        // loader callback build a fresh one.
        if (this.receiptsAnimation != null) {
            this.receiptsAnimation.close();
            this.receiptsAnimation = null;
        }
    }

    @Override
    public final void onListItemClick(int position) {
        Receipt receipt = (Receipt) this.receiptListAdapter.getItem(position);
        startActivity(ConsumerReceiptDetailActivity.newIntent(getActivity(), receipt));
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        String storeId;
        // Each link of the chain is checked, so a missing receipt, merchant, store or id sends a
        // null store id; the event is tracked either way.
        if (receipt == null || receipt.merchant == null || receipt.merchant.store == null || receipt.merchant.store.id == null) {
            storeId = null;
        } else {
            storeId = receipt.merchant.store.id;
        }
        AnalyticsHelper.trackEvent(getContext(), "ui_action", "purchases_press", storeId, null);
    }

    @Override
    public final void onScroll(float offset) {
        // Moves the empty-state animation along with the scroll offset.
        if (this.butterflyView != null && this.butterflyView.animatorSet != null) {
            // Maps the offset to a time in the animation. Example: offset 0 plays to half the
            // duration, -1 to the start and 1 to the end.
            ToolbarHelper.setPlayTimeRecursive((AnimatorSet) this.butterflyView.animatorSet, (long) ((1.0F + offset) / 2.0F *
                     this.butterflyView.model.getDuration()));
        }
    }

    final void refreshReceipts() {
        // The refresh spinner is updated only for a signed-in user, and it spins only while the
        // manager's state is 1.
        if (this.userManager.getAccountName() != null) {
            boolean pageValid = this.receiptManager.state == 1;
            this.swipeRefreshLayout.setEnabled(true);
            this.swipeRefreshLayout.setRefreshing(pageValid);
        }
        // State 3 shows the error texts and returns early, which leaves the list's previous rows
        // in place.
        if (this.receiptManager.state == 3) {
            this.emptyView.setVisibility(View.VISIBLE);
            setEmptyText(R.string.receipts_error_title, R.string.receipts_error_message);
            return;
        }
        // This is a read-only view of the manager's list, not a copy.
        List<Receipt> unmodifiableList = Collections.unmodifiableList(this.receiptManager.receipts);
        // An empty list shows the empty texts but still falls through, so the adapter is cleared
        // below.
        if (unmodifiableList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            setEmptyText(R.string.receipts_empty_title, R.string.receipts_empty_message);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        // The checks below only log mismatches between the list view, its adapter and the fields
        // set in onCreateView and onAttach; the update goes ahead regardless.
        super.ensureList();
        ListView listView = getListView();
        ListAdapter bottomBarAdapter = getListAdapter();
        InstoreLogger.logInfo("ConsumerReceiptListFragment", "updating receipts");
        if (listView == null) {
            InstoreLogger.logError("ConsumerReceiptListFragment", "listview is null");
        }
        if (bottomBarAdapter == null) {
            InstoreLogger.logError("ConsumerReceiptListFragment", "listadapter is null");
        }
        if (listView != null && (bottomBarAdapter != this.receiptListAdapter || bottomBarAdapter != listView.getAdapter())) {
            InstoreLogger.logError("ConsumerReceiptListFragment", "listadapter is not receiptListAdapter");
            // Each capacity adds the length of its fixed label, such as 17 for "getListAdapter():"
            // and 26 for the two labels in the listView message.
            InstoreLogger.logError("ConsumerReceiptListFragment", new StringBuilder((String.valueOf(getListAdapter()).length() + 17))
                    .append("getListAdapter():").append(getListAdapter()).toString());
            InstoreLogger.logError("ConsumerReceiptListFragment", new StringBuilder((String.valueOf(this.receiptListAdapter).length() + 19))
                    .append("receiptListAdapter:").append(this.receiptListAdapter).toString());
            String adapterString = String.valueOf(listView.getAdapter());
            InstoreLogger.logError("ConsumerReceiptListFragment", new StringBuilder((adapterString.length() + 22))
                    .append("listView.getAdapter():").append(adapterString).toString());
        }
        if (listView != this.listView) {
            String str = String.valueOf(listView);
            InstoreLogger.logError("ConsumerReceiptListFragment", new StringBuilder((String.valueOf(str).length() + 26) + String.valueOf(this.listView).length())
                    .append("listView:").append(str).append("!= this.listView:").append(this.listView).toString());
        }

        // Replaces all rows with the manager's current receipts.
        this.receiptListAdapter.clear();
        this.receiptListAdapter.addAll(unmodifiableList);
    }

    private final void setEmptyText(int i, int i2) {
        // Skips while the empty-state texts are not yet bound, before onCreateView has run.
        if (this.emptyTitle != null && this.emptyMessage != null) {
            this.emptyTitle.setText(i);
            this.emptyMessage.setText(i2);
        }
    }

}
