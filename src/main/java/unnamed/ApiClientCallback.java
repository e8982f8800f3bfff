package unnamed;

/**
 * The callback after {@link GoogleApiClient} connected.
 */
public interface ApiClientCallback {

    /**
     * The callback to be called after the {@link GoogleApiClient} connected
     *
     * @param googleApiClient The connected {@link GoogleApiClient}
     */
    void onApiClientConnected(GoogleApiClient googleApiClient);
}
