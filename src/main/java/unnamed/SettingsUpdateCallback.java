/*
 * Holds the ConsumerSettings sent by updateSettings and passes them with the reply to
 * ConsumerManager.onSettingsResponse, which attaches them to the SETTINGS_CHANGED broadcast when
 * they are non-null.
 */
package unnamed;

final class SettingsUpdateCallback implements ProtoResponseListener<ConsumerSettings> {
    private ConsumerSettings updateRequest;
    private ConsumerManager consumerManager;

    SettingsUpdateCallback(final ConsumerManager consumerManager, final ConsumerSettings updateRequest) {
        super();
        this.consumerManager = consumerManager;
        this.updateRequest = updateRequest;
    }

    @Override
    public final void onResponse(final String requestType, final String account, final RpcResponse<ConsumerSettings> response) {
        this.consumerManager.onSettingsResponse(requestType, this.updateRequest, account, response);
    }
}
