// Stand-in for Google Play services' People client options, given with AccountServices.ACCOUNT_API.
package unnamed;

public class AccountOptions {
  /** The id the calling app identifies itself with. */
  public final int flags;

  AccountOptions(int flags) {
    this.flags = flags;
  }
}
