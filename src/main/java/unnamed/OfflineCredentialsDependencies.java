/*
 * Holds the context, RpcServices client and ConsumerManager that
 * OfflineCredentialsManager.createCredentials reads; the public constructor looks the latter two
 * up from the given context.
 */
package unnamed;

import android.content.Context;

public final class OfflineCredentialsDependencies {
  public final RpcServices rpcClient;
  public final ConsumerManager settings;
  public final Context context;

  public OfflineCredentialsDependencies(Context context) {
    this(context, RpcServices.getInstance(context), ConsumerManager.getInstance(context));
  }

  private OfflineCredentialsDependencies(Context context, RpcServices rpcClient, ConsumerManager settings) {
    this.context = context;
    this.rpcClient = rpcClient;
    this.settings = settings;
  }
}
