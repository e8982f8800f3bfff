// Stand-in for Google Play services' first-party Wallet UpdateInstrumentIntentBuilder: the intent to the Wallet screen that edits the instrument given in extra com.google.android.gms.wallet.instrument.
package unnamed;

import android.content.Context;

public final class UpdateInstrumentIntentBuilder extends WalletRequest<UpdateInstrumentIntentBuilder> {
  public static final String ACTION = "com.google.android.gms.wallet.firstparty.UPDATE_INSTRUMENT";

  public UpdateInstrumentIntentBuilder(Context context) {
    super(context, ACTION);
  }
}
