/*
 * Returns the single shared PlayServicesHelper instance on every call.
 */
package unnamed;

public class PlayServicesHelperFactory {
  PlayServicesHelperFactory() {
  }

  public PlayServicesHelper getHelper() {
    return PlayServicesHelper.INSTANCE;
  }
}
