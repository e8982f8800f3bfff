package unnamed;

/** Host of EditInfoFragment, told the saved name and initials. */
public interface EditInfoListener {
  void onInfoSaved(String displayName, String initials);
}
