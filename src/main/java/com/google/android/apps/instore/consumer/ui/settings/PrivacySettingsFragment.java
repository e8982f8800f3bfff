/*
 * Privacy settings screen: a list of per-store settings, an incognito status row and a help link.
 * The store list comes from a local per-account cache when the view is created, and
 * loadChainSettings fetches chain settings again on every resume. Response callbacks and broadcast
 * receivers for account and incognito changes are attached in onResume and detached in onPause.
 * setStoreSettings writes every list it is given into the account's cache, and setViewState
 * switches between the list and the empty view.
 */
package com.google.android.apps.instore.consumer.ui.settings;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppSettingsProvider;
import unnamed.BaseFragment;
import unnamed.ConsumerProtos.ChainSettings;
import unnamed.ChainSettingsAdapter;
import unnamed.ChainSettingsCallback;
import unnamed.ConfigFlag;
import unnamed.ConsumerManager;
import unnamed.IncognitoChangedReceiver;
import unnamed.IncognitoToggleListener;
import unnamed.ParcelReader;
import unnamed.PrivacyPolicyClickListener;
import unnamed.PrivacyRefreshListener;
import unnamed.PrivacyRefreshReceiver;
import unnamed.ProtoCall;
import unnamed.ProtoResponseListener;
import unnamed.ResetConsumerIdCallback;
import unnamed.RpcRequest;
import unnamed.RpcRequestBuilder;
import unnamed.RpcServices;
import unnamed.ConsumerProtos.StoreInfo;
import unnamed.ConsumerProtos.StoreSetting;
import unnamed.UserContext;

public class PrivacySettingsFragment extends BaseFragment {
    /**
     * Client used by loadChainSettings to send the chain-settings request.
     */
    public RpcServices chainApiClient;

    private ProtoResponseListener<ChainSettings> chainSettingsListener;

    /**
     * The in-flight chain-settings call, kept so its listener can be removed in onPause and added
     * back in onResume.
     */
    private ProtoCall<ChainSettings> chainSettingsRequest;

    private AppSettingsProvider broadcastManager;

    private View learnMoreView;

    private TextView titleText;

    private TextView subtitleText;

    public static final ConfigFlag<String> learnMoreLinkConfig = ConfigFlag.define("instore.consumer.ui.settings.privacyLearnMoreLink", "https://support.google.com/handsfree/answer/6276973?hl=en&ref_topic=6183807");

    public SwipeRefreshLayout refreshLayout;

    private View emptyView;

    private RecyclerView storeRecyclerView;

    /**
     * Starts as an empty list in onCreate, so the adapter has a list to read before any settings
     * load.
     */
    public List<StoreSetting> storeSettings;

    private ChainSettingsAdapter storeAdapter;

    private View helpButton;

    /**
     * Public so other classes can store a started store-settings call here; onResume and onPause
     * attach and detach its listener.
     */
    public ProtoCall<StoreInfo> storeSettingsRequest;

    public ProtoResponseListener<StoreInfo> storeSettingsListener;

    private final BroadcastReceiver accountChangeReceiver = new PrivacyRefreshReceiver(this);

    private final BroadcastReceiver incognitoChangeReceiver = new IncognitoChangedReceiver(this);

    public String currentAccount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = AppSettingsProvider.getInstance(getContext().getApplicationContext());
        chainApiClient = RpcServices.getInstance(getContext());
        // The two response callbacks are built once per fragment instance and reused for each
        // request.
        storeSettings = Collections.emptyList();
        chainSettingsListener = new ChainSettingsCallback(this);
        storeSettingsListener = new ResetConsumerIdCallback(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.privacy_settings_fragment, container, /* attachToRoot = */ false);
        emptyView = rootView.findViewById(R.id.privacy_empty_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.privacy_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_indicator_color_scheme_1, R.color.refresh_indicator_color_scheme_2, R.color.refresh_indicator_color_scheme_3, R.color.refresh_indicator_color_scheme_4);
        refreshLayout.onRefreshListener = new PrivacyRefreshListener(this);
        storeAdapter = new ChainSettingsAdapter(this);
        storeRecyclerView = (RecyclerView) rootView.findViewById(R.id.store_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        storeRecyclerView.setLayoutManager(layoutManager);
        storeRecyclerView.setAdapter(storeAdapter);
        helpButton = rootView.findViewById(R.id.help_button);
        helpButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        // The list is first filled from the cached settings for the current account.
        // setStoreSettings then writes that same list back to the cache and refreshes the adapter.
        List<StoreSetting> localSettings = UserContext.getInstance(getContext()).getStoreSettings(ConsumerManager.getInstance(getContext()).getAccountName());
        setStoreSettings(localSettings);
        // An empty cache leaves the view state unchanged here; the list is shown only when cached
        // settings exist.
        if (!localSettings.isEmpty()) {
            setViewState(2);
        }
        learnMoreView = rootView.findViewById(R.id.privacy_data_item);
        titleText = (TextView) rootView.findViewById(R.id.privacy_data_title);
        subtitleText = (TextView) rootView.findViewById(R.id.privacy_data_subtext);
        learnMoreView.setOnClickListener(new IncognitoToggleListener(this));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        broadcastManager.registerReceiver(accountChangeReceiver, new IntentFilter(/* action = */ "com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED"));
        broadcastManager.registerReceiver(incognitoChangeReceiver, new IntentFilter("com.google.android.apps.instore.consumer.user.IncognitoManager.ACTION_INCOGNITO_CHANGED"));
        // Callbacks are added back to calls started before a pause, matching the removals in
        // onPause.
        if (chainSettingsRequest != null) {
            chainSettingsRequest.addListener(chainSettingsListener);
        }
        if (storeSettingsRequest != null) {
            storeSettingsRequest.addListener(storeSettingsListener);
        }
        // The incognito row is refreshed on every resume, so a change made while paused is shown.
        showIncognitoStatus(IncognitoManager.getInstance(getContext()).isIncognito(), IncognitoManager.getInstance(getContext()).getExpireMillis());
        // Each resume starts a new request and replaces chainSettingsRequest with it.
        loadChainSettings();
    }

    @Override
    public final void onPause() {
        broadcastManager.unregisterReceiver(accountChangeReceiver);
        broadcastManager.unregisterReceiver(incognitoChangeReceiver);
        if (chainSettingsRequest != null) {
            chainSettingsRequest.removeListener(chainSettingsListener);
        }
        if (storeSettingsRequest != null) {
            storeSettingsRequest.removeListener(storeSettingsListener);
        }
        super.onPause();
    }

    public final void showIncognitoStatus(boolean incognito, long expirationTimeMillis) {
        if (incognito) {
            // The expiry time is shown as a span relative to now, without a preposition, inside
            // the incognito-on title.
            String title = getString(R.string.privacy_incognito_on_title, DateUtils.getRelativeTimeSpanString(getContext(), expirationTimeMillis, /* withPreposition= */ false));
            titleText.setText(title);
            subtitleText.setText(R.string.privacy_incognito_on_subtitle);
        } else {
            titleText.setText(R.string.privacy_incognito_off_title);
            subtitleText.setText(R.string.privacy_incognito_off_subtitle);
        }
    }

    public final void loadChainSettings() {
        RpcServices rpcService = chainApiClient;
        ProtoResponseListener<ChainSettings> responseListener = chainSettingsListener;
        RpcRequestBuilder requestBuilder = new RpcRequestBuilder<>();
        requestBuilder.requestType = "GET_CHAIN_SETTINGS_LIST";
        requestBuilder.responseType = "GET_CONSUMER_CHAIN_SETTINGS";
        requestBuilder.responseTemplate = new ChainSettings();
        requestBuilder.path = "consumers/chainsettings";
        requestBuilder.method = "GET";
        // Uses the service's default RPC policy; the response is parsed into a ChainSettings
        // template and delivered to chainSettingsListener.
        requestBuilder.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
        RpcRequest rpc = requestBuilder.build();
        chainSettingsRequest = rpcService.rpcService.sendAsync(rpc, responseListener);
    }

    /**
     * A non-empty list is cached under a key made of a fixed prefix and the account name; a null
     * or empty list removes that key instead. Either way the field is replaced and the adapter is
     * told to redraw.
     */
    public final void setStoreSettings(List<StoreSetting> storeSettings) {
        UserContext manager = UserContext.getInstance(getContext());
        ConsumerManager authManager = ConsumerManager.getInstance(getContext());
        String accountName = authManager.getAccountName();
        if (storeSettings != null && !storeSettings.isEmpty()) {
            // Each setting is stored as its serialized string in a set, so settings that serialize
            // to the same string are kept only once.
            Set<String> protoStringSet = new HashSet<>(storeSettings.size());
            for (StoreSetting setting : storeSettings) {
                protoStringSet.add(ParcelReader.serialize(setting));
            }
            String keyPrefix = String.valueOf("storeSettings\u200b");
            String accountSuffix = String.valueOf(accountName);
            // String.valueOf turns a null account name into "null", so the key always has a suffix
            // unless the name is empty. For example, account "user1" gives the prefix followed by
            // "user1".
            manager.prefs.edit().putStringSet(accountSuffix.length() != 0 ? keyPrefix.concat(accountSuffix) : new String(keyPrefix), protoStringSet).apply();
        } else {
            String keyPrefix = String.valueOf("storeSettings\u200b");
            String accountSuffix = String.valueOf(accountName);
            manager.prefs.edit().remove(accountSuffix.length() != 0 ? keyPrefix.concat(accountSuffix) : new String(keyPrefix)).apply();
        }
        this.storeSettings = storeSettings;
        storeAdapter.observable.notifyChanged();
    }

    /**
     * 2 shows the list, 1 shows the empty view, 0 hides both; any other value changes nothing.
     */
    public final void setViewState(int state) {
        if (state == 2) {
            emptyView.setVisibility(View.GONE);
            storeRecyclerView.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            storeRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            storeRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
