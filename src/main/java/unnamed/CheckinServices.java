/*
 * Bundles the context, ConsumerManager, SessionIdManager and RpcServices that online check-in
 * needs; ConsumerCheckinManager reads the account name and session id from here and sends its RPC
 * through rpcHelper.
 */
package unnamed;

import android.content.Context;

/**
 * Services for IN-STORE Checkin such as RPC.
 */
public final class CheckinServices {
    final Context context;
    final ConsumerManager accountManager;
    final SessionIdManager sessionManager;
    public final RpcServices rpcHelper;

    public CheckinServices(Context context) {
        this(context, SessionIdManager.getInstance(context));
    }

    private CheckinServices(Context context, SessionIdManager sessionManager) {
        this.context = context;
        this.accountManager = ConsumerManager.getInstance(context);
        this.sessionManager = sessionManager;
        this.rpcHelper = RpcServices.getInstance(context);
    }
}
