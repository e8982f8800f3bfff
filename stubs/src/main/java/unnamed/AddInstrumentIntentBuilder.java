// Stand-in for Google Play services' first-party Wallet AddInstrumentIntentBuilder: the intent to the Wallet screen that adds an instrument to the account.
package unnamed;

import android.content.Context;

public final class AddInstrumentIntentBuilder extends WalletRequest<AddInstrumentIntentBuilder> {
  public static final String ACTION = "com.google.android.gms.wallet.firstparty.ADD_INSTRUMENT";

  public AddInstrumentIntentBuilder(Context context) {
    super(context, ACTION);
  }
}
