// Stand-in for Google Play services' Wallet.WalletOptions.Builder.
package unnamed;

public final class WalletOptionsBuilder {
  /** Wallet environment: 0 sandbox, 1 production, 2 strict sandbox, 3 test. */
  public int environment = 0;
  public int variant = 0;
}
