/*
 * Persists each account's last store-directory location in a SharedPreferences file named by a
 * fixed prefix plus the account name, under KEY_LOCATION. It also carries the RPC services and a
 * public location field that StoreDirectoryManager uses as a scratch slot while a nearby-stores
 * request is in flight, then clears.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;

public final class StoreDirectoryLocation {
    private final Context context;
    public Location location;
    final RpcServices storeApi;

    public StoreDirectoryLocation(Context context) {
        this(context, RpcServices.getInstance(context));
    }

    private StoreDirectoryLocation(Context context, RpcServices storeApi) {
        this.context = context;
        this.storeApi = storeApi;
    }

    final void saveLocation(Account acct, Location location2) {
        // The StringBuilder capacity is only a sizing hint; the file name is the prefix followed
        // by acct.name, and loadLocation builds the same name.
        LocationUtils.saveLocation(context.getSharedPreferences(new StringBuilder((String.valueOf("com.google.android.apps.instore.consumer.common.StoreDirectoryHelper").length() + 21) + String.valueOf(acct.name).length()).append("com.google.android.apps.instore.consumer.common.StoreDirectoryHelper").append(acct.name).toString(), 0), location2, "KEY_LOCATION");
    }

    public final Location loadLocation(Account acct) {
        return LocationUtils.loadLocation(context.getSharedPreferences(new StringBuilder((String.valueOf("com.google.android.apps.instore.consumer.common.StoreDirectoryHelper").length() + 21) + String.valueOf(acct.name).length()).append("com.google.android.apps.instore.consumer.common.StoreDirectoryHelper").append(acct.name).toString(), 0), "KEY_LOCATION");
    }
}
