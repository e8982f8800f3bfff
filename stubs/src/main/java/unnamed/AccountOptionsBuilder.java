// Stand-in for Google Play services' People client options builder.
package unnamed;

public class AccountOptionsBuilder {
  private int flags;

  public AccountOptionsBuilder setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  public AccountOptions build() {
    return new AccountOptions(flags);
  }
}
