/*
 * Forwards a settings GET reply to ConsumerManager.onSettingsResponse with no update request, so
 * the resulting broadcast carries no EXTRA_UPDATE_SETTINGS_REQUEST.
 */
package unnamed;

final class SettingsFetchCallback implements ProtoResponseListener<ConsumerSettings> {
    private ConsumerManager consumerManager;

    SettingsFetchCallback(final ConsumerManager consumerManager) {
        super();
        this.consumerManager = consumerManager;
    }

    @Override
    public final void onResponse(final String requestType, final String account, final RpcResponse<ConsumerSettings> response) {
        this.consumerManager.onSettingsResponse(requestType, null, account, response);
    }
}
