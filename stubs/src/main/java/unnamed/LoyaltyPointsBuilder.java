// Stand-in for Google Play services' LoyaltyPoints.Builder: fills in a new LoyaltyPoints in place.
package unnamed;

import com.google.android.gms.wallet.wobs.LoyaltyPoints;

public final class LoyaltyPointsBuilder {
  public final LoyaltyPoints loyaltyPoints;

  public LoyaltyPointsBuilder(LoyaltyPoints loyaltyPoints) {
    this.loyaltyPoints = loyaltyPoints;
  }

  public LoyaltyPoints build() {
    return loyaltyPoints;
  }
}
