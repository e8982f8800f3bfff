// Stand-in for Google Play services' LoyaltyPointsBalance.Builder: fills in a new LoyaltyPointsBalance in place.
package unnamed;

import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;

public final class LoyaltyPointsBalanceBuilder {
  public final LoyaltyPointsBalance balance;

  public LoyaltyPointsBalanceBuilder(LoyaltyPointsBalance balance) {
    this.balance = balance;
  }

  public LoyaltyPointsBalance build() {
    return balance;
  }
}
