/*
 * Fills a list view with the device's accounts and reacts to taps on its rows. The constructor
 * sets up the adapter and click listener, and it starts a connection if one is neither open nor in
 * progress. Once connected, onConnected requests the accounts, and onAccountsLoaded copies them
 * into the adapter, which moves from not loaded to loaded. A tap on a row of view type 1 opens the
 * system add-account settings. A tap on an account row reads its email and either reports that it
 * is already current or makes it the current account, then reports to the enclosing listener which
 * case happened.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.onboarding.accountpicker.AccountPickerFragment;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class AccountPickerPresenter implements AdapterView.OnItemClickListener, ConnectionCallbacks, OnConnectionFailedListener, AccountsResultCallback {
    private final AccountAdapter adapter;
    private AccountPickerFragment accountPickerFragment;
    private ListView listView;
    public GoogleApiClient apiClient;

    @Override
    public final void onAccountsLoaded(AccountsResult accounts) {
        // Copies the buffer into a list presized to its count, so the adapter receives a plain
        // list in the buffer's order.
        AccountBuffer accountBuffer = accounts.getAccounts();
        List<AccountInfo> arrayList = new ArrayList<>(accountBuffer.getCount());
        for (AccountInfo account : (AccountBuffer<AccountInfo>) accountBuffer) {
            arrayList.add(account);
        }
        this.adapter.setLoaded(true);
        this.adapter.setAccounts(arrayList);
    }

    public AccountPickerPresenter(AccountPickerFragment accountPickerFragment, ListView listView, GoogleApiClient googleApiClient) {
        this.accountPickerFragment = accountPickerFragment;
        this.listView = listView;
        this.apiClient = googleApiClient;
        // Callbacks are registered before the state is checked, so a connection that completes
        // after this point still reaches onConnected.
        this.apiClient.registerConnectionCallbacks(this);
        // There are three cases: already connected loads the accounts at once with a null hint, a
        // connection in progress is left to call back, and otherwise a new connect is started.
        if (this.apiClient.isConnected()) {
            onConnected(null);
        } else if (!this.apiClient.isConnecting()) {
            googleApiClient.connect();
        }
        this.adapter = new AccountAdapter(listView.getContext(), R.layout.account_picker_row, AccountPickerFragment.pickerListener, AccountPickerFragment.pickerCallbacks);
        AccountAdapter accountAdapter = this.adapter;
        // A refresh that was flagged as pending is cleared, and the list is redrawn once.
        if (accountAdapter.pendingRefresh) {
            accountAdapter.pendingRefresh = false;
            accountAdapter.notifyDataSetChanged();
        }
        // The adapter stays not loaded until onAccountsLoaded delivers the list.
        this.adapter.setLoaded(false);
        this.adapter.photoProvider = new AccountPhotoProvider(listView.getContext(), googleApiClient);
        listView.setOnItemClickListener(this);
        listView.setAdapter(this.adapter);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        AccountsRequest accountsRequest = new AccountsRequest();
        accountsRequest.forceRefresh = false;
        // This presenter is the result callback, so the accounts arrive in onAccountsLoaded.
        AccountServices.ACCOUNTS_API.loadAccounts(this.apiClient, accountsRequest).setResultCallback(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (!this.accountPickerFragment.isAdded()) {
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String email;
        // Rows of view type 1 open the add-account settings screen, limited to the account type in
        // the extra. Every other row is treated as an account.
        if (this.adapter.getItemViewType(position) == 1) {
            Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
            intent.putExtra("account_types", new String[]{"com.google"});
            this.accountPickerFragment.getActivity().startActivity(intent);
        } else {
            // If there is no list view, the item is null, or the item is not an AccountInfo, email
            // stays null and the tap does nothing.
            if (this.listView == null) {
                InstoreLogger.logWtf("AccountPickerFragment", "list view is null in account picker fragment");
                email = null;
            } else {
                Object itemAtPosition = this.listView.getItemAtPosition(position);
                if (itemAtPosition != null && itemAtPosition instanceof AccountInfo) {
                    email = ((AccountInfo) itemAtPosition).getEmail();
                } else {
                    email = null;
                }
            }
            if (email != null) {
                // Picking the current account only reports false. Picking any other account first
                // sets it as the account and then reports true.
                if (this.accountPickerFragment.accountHelper.isCurrentAccount(email)) {
                    ParcelReader.findListener(this.accountPickerFragment, BooleanCallback.class).onToggled(false);
                } else {
                    this.accountPickerFragment.accountHelper.setAccount(email, true, false);
                    ParcelReader.findListener(this.accountPickerFragment, BooleanCallback.class).onToggled(true);
                }
            }
        }
    }
}
