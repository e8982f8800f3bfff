// Stand-in for Google Play services' first-party Wallet intent builders' base: the intent to a Wallet screen and its account parameters.
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.wallet.firstparty.WalletCustomTheme;

public abstract class WalletRequest<T extends WalletRequest<T>> {
  /** The parameters every Wallet screen gets. */
  public static final class Params {
    public Account account;
    public int accountIndex;
    public int environment;
    public WalletCustomTheme theme;
  }

  public static final class Request {
    public final Params params = new Params();
  }

  public final Intent intent;
  public final Request request = new Request();

  protected WalletRequest(Context context, String action) {
    intent = new Intent(action).setPackage(context.getPackageName());
  }

  public Intent build() {
    Params params = request.params;
    intent.putExtra("com.google.android.gms.wallet.account", params.account);
    intent.putExtra("com.google.android.gms.wallet.accountIndex", params.accountIndex);
    intent.putExtra("com.google.android.gms.wallet.environment", params.environment);
    if (params.theme != null) {
      intent.putExtra("com.google.android.gms.wallet.theme", params.theme);
    }
    return intent;
  }
}
