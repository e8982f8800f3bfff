// Stand-in for Google Play services' People owner: one Google account on the device, as the account picker lists it.
package unnamed;

public interface AccountInfo {
  /** The account name, an email address. */
  String getEmail();

  /** The owner's display name; null when the device doesn't know it. */
  String getName();
}
