// Stand-in for the Play Services Places geo data API entry point (added to the Places client; nothing of it is called).
package unnamed;

/** The Places geo data API. */
public final class AuxiliaryApis {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("Places.GEO_DATA_API");

  private AuxiliaryApis() {}
}
