package unnamed;

/** Told when the profile of an account has been loaded or changed. */
public interface ProfileChangeListener {
  void onProfileChanged(String accountName);
}
