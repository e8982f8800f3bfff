// Stand-in for Google Play services' BuyFlowConfig.Builder: fills in a new BuyFlowConfig in place.
package unnamed;

import com.google.android.gms.wallet.shared.BuyFlowConfig;

public final class BuyFlowConfigBuilder {
  public final BuyFlowConfig config;

  public BuyFlowConfigBuilder(BuyFlowConfig config) {
    this.config = config;
  }

  public BuyFlowConfig build() {
    return config;
  }
}
