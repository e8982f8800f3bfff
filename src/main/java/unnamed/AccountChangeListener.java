package unnamed;

/** Told the new account name when the current account changes. */
public interface AccountChangeListener {
  void onAccountChanged(String account);
}
