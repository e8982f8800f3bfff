/*
 * Callback told when a consumer RPC is in progress, relayed by ConsumerSettingsReceiver.
 */
package unnamed;

public interface RpcProgressListener {
  void onRpcInProgress();
}
