// Stand-in for Google Play services' WalletObjectMessage.Builder: fills in a new WalletObjectMessage in place.
package unnamed;

import com.google.android.gms.wallet.wobs.WalletObjectMessage;

public final class WalletObjectMessageBuilder {
  public final WalletObjectMessage message;

  public WalletObjectMessageBuilder(WalletObjectMessage message) {
    this.message = message;
  }

  public WalletObjectMessage build() {
    return message;
  }
}
