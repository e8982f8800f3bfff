/*
 * Handles the reply to the settings update sent when the user continues past the card step.
 */
package unnamed;

final class PaymentUpdateCallback implements ProtoResponseListener<ConsumerSettings> {
    private PaymentInstrumentFragment owner;

    PaymentUpdateCallback(PaymentInstrumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String str, String str2, RpcResponse<ConsumerSettings> rpcResponse) {
        // Moves on only if RpcErrors counts the response type as non-retryable. Either way it
        // clears updating and redraws, which re-enables the buttons.
        if (RpcErrors.isNonRetryable(rpcResponse.responseType)) {
            ParcelReader.findListener(this.owner, FragmentNavigator.class).navigateTo(this.owner.getClass());
        }
        this.owner.updating = false;
        this.owner.updateViews();
    }
}
