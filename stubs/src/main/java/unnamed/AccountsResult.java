// Stand-in for Google Play services' People load-owners result.
package unnamed;

public interface AccountsResult {
  /** The loaded owners; null when the client was not connected. */
  AccountBuffer<AccountInfo> getAccounts();
}
