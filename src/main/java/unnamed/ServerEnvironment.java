/*
 * Defines five fixed environment instances, each built in a static initializer from the BLE
 * advertise UUID and beacon prefix flags for prod, sandbox or dev, plus a base URL and a
 * ScopeFlags group.
 */
package unnamed;

/**
 * Server environments that this client can connect to.
 */
public final class ServerEnvironment {

  public final String bleAdvertiseUuid;
  public final String beaconPrefix;

  /**
   * The flag values are read with get() once, when this class initializes, so the stored final
   * strings keep those values even if the flags change later.
   */
  public static final ServerEnvironment prod = new ServerEnvironment(
      ConsumerApiFlags.prodBleAdvertiseUuid.get(),
      ConsumerApiFlags.prodBeaconPrefix.get(),
      "https://www.googleapis.com", ConsumerPlacesFlags.scopes);

  public static final ServerEnvironment staging = new ServerEnvironment(
      ConsumerApiFlags.sandboxBleAdvertiseUuid.get(),
      ConsumerApiFlags.sandboxBeaconPrefix.get(),
      "https://staging-www.sandbox.googleapis.com", ConsumerPlacesFlags.sandboxScopes);

  public static final ServerEnvironment test = new ServerEnvironment(
      ConsumerApiFlags.devBleAdvertiseUuid.get(),
      ConsumerApiFlags.devBeaconPrefix.get(),
      "https://test-www.sandbox.googleapis.com", ConsumerPlacesFlags.sandboxScopes);

  public static final ServerEnvironment localhost = new ServerEnvironment(
      ConsumerApiFlags.devBleAdvertiseUuid.get(),
      ConsumerApiFlags.devBeaconPrefix.get(),
      "http://localhost:8787", ConsumerPlacesFlags.sandboxScopes);

  /**
   * Uses the same dev UUID, prefix and URL as test, but passes null where the other instances pass
   * a ScopeFlags group.
   */
  public static final ServerEnvironment testNoScopes = new ServerEnvironment(
      ConsumerApiFlags.devBleAdvertiseUuid.get(),
      ConsumerApiFlags.devBeaconPrefix.get(),
      "https://test-www.sandbox.googleapis.com", null);

  private ServerEnvironment(String bleAdvertiseUuid,
      String beaconPrefix, String baseUrl,
      ScopeFlags scopes) {
    this.bleAdvertiseUuid = bleAdvertiseUuid;
    this.beaconPrefix = beaconPrefix;
  }
}
