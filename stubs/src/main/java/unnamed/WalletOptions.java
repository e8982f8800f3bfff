// Stand-in for Google Play services' Wallet.WalletOptions: the environment and theme a Wallet client works with.
package unnamed;

public final class WalletOptions {
  public final int environment;
  public final int variant;

  public WalletOptions(WalletOptionsBuilder builder) {
    this.environment = builder.environment;
    this.variant = builder.variant;
  }
}
