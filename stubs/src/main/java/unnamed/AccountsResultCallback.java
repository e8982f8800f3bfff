// Stand-in for Google Play services' ResultCallback of a People load-owners call.
package unnamed;

public interface AccountsResultCallback extends PendingResult.Callback<AccountsResult> {
  void onAccountsLoaded(AccountsResult result);

  @Override
  default void onResult(AccountsResult result) {
    onAccountsLoaded(result);
  }
}
