package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

/**
 * Sends the consumer ID reset once the user confirms. It records the store name on the fragment
 * and wraps the single consumer ID in a request body. It then builds a POST to the reset path,
 * whose reply is parsed into a store info message, and sends it asynchronously, keeping the
 * pending request on the fragment.
 */
public final class ResetIdConfirmListener implements DialogInterface.OnClickListener {
    private PrivacySettingsFragment fragment;
    private String consumerId;
    private String storeName;

    ResetIdConfirmListener(PrivacySettingsFragment fragment, String storeName, String consumerId) {
        this.fragment = fragment;
        this.storeName = storeName;
        this.consumerId = consumerId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ResetConsumerIdCallback reads this field for its success toast, so it is set before the
        // request goes out.
        fragment.currentAccount = storeName;
        PrivacySettingsFragment privacySettingsFragment = fragment;
        RpcServices rpcServices = fragment.chainApiClient;
        String[] idList = new String[]{consumerId};
        ProtoResponseListener storeSettingsCallback = fragment.storeSettingsListener;

        ConsumerProtos.ResetConsumerIdRequestData requestData = new ConsumerProtos.ResetConsumerIdRequestData();
        requestData.consumerIds = idList;

        RpcRequestBuilder builder = new RpcRequestBuilder();
        builder.requestType = "RESET_CONSUMER_ID";
        builder.body = requestData;
        builder.responseType = "RESET_CONSUMER_ID";
        builder.responseTemplate = new ConsumerProtos.StoreInfo();
        builder.path = "consumers/chainsettings/resetconsumerid";
        builder.method = "POST";
        builder.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
        RpcRequest request = builder.build();

        // The returned request replaces whatever the fragment held as its pending request.
        privacySettingsFragment.storeSettingsRequest = rpcServices.rpcService.sendAsync(request, storeSettingsCallback);
    }
}
