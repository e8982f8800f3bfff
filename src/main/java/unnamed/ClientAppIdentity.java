/*
 * Bundles what identifies the calling app to other services: an AppDescription built from a
 * package name and a uid, together with the shared ConsumerManager and a new OtpClient.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class ClientAppIdentity {
  public final AppDescription appDescription;
  public final ConsumerManager settings;
  public final OtpClient credentialsStore;
  private final String packageName;

  public ClientAppIdentity(Context context) {
    this(context, ConsumerManager.getInstance(context), new OtpClient(context));
  }

  private ClientAppIdentity(Context context, ConsumerManager settings, OtpClient credentialsTracker) {
    this.credentialsStore = credentialsTracker;
    String packageName = AppEnvironment.getInstance().getPackageInfo(context).packageName;
    this.packageName = packageName;
    // The uid comes from the context's own ApplicationInfo, while the package name comes from
    // AppEnvironment's package info for that same context.
    int callerUid = context.getApplicationInfo().uid;

    this.appDescription = new AppDescription(packageName, callerUid);
    this.settings = settings;
  }
}
