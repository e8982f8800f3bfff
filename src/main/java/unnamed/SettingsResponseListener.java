package unnamed;

/** Told the response type of a finished settings request. */
public interface SettingsResponseListener {
  void handleResponseType(String responseType);
}
