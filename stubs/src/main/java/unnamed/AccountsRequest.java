// Stand-in for Google Play services' People load-owners options.
package unnamed;

public class AccountsRequest {
  /** Asks for a fresh read instead of a cached one; every load here reads the accounts afresh. */
  public boolean forceRefresh;
}
