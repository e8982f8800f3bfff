// Stand-in for Google Play services' CommonWalletObject.Builder: fills in a new CommonWalletObject in place.
package unnamed;

import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class CommonWalletObjectBuilder {
  public final CommonWalletObject walletObject;

  public CommonWalletObjectBuilder(CommonWalletObject walletObject) {
    this.walletObject = walletObject;
  }

  public CommonWalletObject build() {
    return walletObject;
  }
}
