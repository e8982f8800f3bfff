// Stand-in for Google Play services' first-party Wallet SelectInstrumentIntentBuilder: the intent to the Wallet screen that lets the user pick one of the account's instruments; the chosen one comes back as the bytes of its message in extra com.google.android.gms.wallet.instrument.
package unnamed;

import android.content.Context;

public final class SelectInstrumentIntentBuilder extends WalletRequest<SelectInstrumentIntentBuilder> {
  public static final String ACTION = "com.google.android.gms.wallet.firstparty.SELECT_INSTRUMENT";

  public SelectInstrumentIntentBuilder(Context context) {
    super(context, ACTION);
  }
}
