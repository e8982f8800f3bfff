// Stand-in for Google Play services' OfferWalletObject.Builder: fills in a new OfferWalletObject in place.
package unnamed;

import com.google.android.gms.wallet.OfferWalletObject;

public final class OfferWalletObjectBuilder {
  public final OfferWalletObject offer;

  public OfferWalletObjectBuilder(OfferWalletObject offer) {
    this.offer = offer;
  }

  public OfferWalletObject build() {
    return offer;
  }
}
