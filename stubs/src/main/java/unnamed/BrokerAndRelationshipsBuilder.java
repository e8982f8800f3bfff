// Stand-in for Google Play services' BrokerAndRelationships.Builder: fills in a new BrokerAndRelationships in place.
package unnamed;

import com.google.android.gms.wallet.shared.BrokerAndRelationships;

public final class BrokerAndRelationshipsBuilder {
  public final BrokerAndRelationships brokerAndRelationships;

  public BrokerAndRelationshipsBuilder(BrokerAndRelationships brokerAndRelationships) {
    this.brokerAndRelationships = brokerAndRelationships;
  }

  public BrokerAndRelationships build() {
    return brokerAndRelationships;
  }
}
