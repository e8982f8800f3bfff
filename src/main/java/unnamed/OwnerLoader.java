/*
 * Finds, on a background thread, the account whose email equals the given account name. It builds
 * its own API client, connects with a timeout taken from one flag, then loads the account list
 * with a timeout taken from a second flag. It returns the first match or null. The client is
 * disconnected in every case, including a failed connection or an exception.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

final class OwnerLoader extends BitmapLoader {
    private String accountName;
    private Context appContext;

    OwnerLoader(OwnerInfoFragment ownerInfoFragment, Context uiContext, Context appContext, String accountName) {
        super(uiContext);
        this.appContext = appContext;
        this.accountName = accountName;
    }

    @Override
    public final Object loadInBackground() {
        AccountOptions build = new AccountOptionsBuilder().setFlags(143).build();
        GoogleApiClient build2 = new GoogleApiClientBuilder(this.appContext).addApi(AccountServices.ACCOUNT_API, build).build();
        try {
        if (build2.blockingConnect(((Long) ConsumerApiFlags.connectDelaySeconds.get()).longValue(), TimeUnit.SECONDS).isSuccess()) {
            AccountsRequest accountsRequest = new AccountsRequest();
            accountsRequest.forceRefresh = false;
            AccountBuffer accounts = ((AccountsResult) AccountServices.ACCOUNTS_API.loadAccounts(build2, accountsRequest).await(((Long) ConsumerApiFlags.connectDelaySecondsAlt.get()).longValue(), TimeUnit.SECONDS)).getAccounts();
            // A failed connection, a null buffer, or a list with no matching email all give null.
            // The email comparison is exact and case-sensitive.
            if (accounts != null) {
                Iterator it = accounts.iterator();
                while (it.hasNext()) {
                    AccountInfo accountInfo = (AccountInfo) it.next();
                    if (accountInfo.getEmail().equals(this.accountName)) {
                        return accountInfo;
                    }
                }
            }
        }
        return null;
        } finally {
            build2.disconnect();
        }
    }
}
