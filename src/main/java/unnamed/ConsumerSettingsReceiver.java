/*
 * Routes consumer broadcasts for its owning ConsumerHelperFragment. RPC-in-progress notices go to
 * an RpcProgressListener found through ParcelReader.findListener. A settings-changed broadcast
 * either launches its attached recovery intent or classifies the response type. Network and
 * unknown errors are stored on the owner and shown as a retry dialog. Other types clear the stored
 * error and go to a SettingsResponseListener. All other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.R;

final class ConsumerSettingsReceiver extends BroadcastReceiver {
  private ConsumerHelperFragment owner;

  ConsumerSettingsReceiver(ConsumerHelperFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // A switch on a String throws NullPointerException for a null action, so intents must carry
    // one.
    switch (intent.getAction()) {
      case "com.google.android.apps.instore.consumer.common.ACTION_CONSUMER_RPC_IN_PROGRESS":
        RpcProgressListener network = ParcelReader.findListener(this.owner, RpcProgressListener.class);
        if (network != null) {
          network.onRpcInProgress();
          return;
        }
        return;
      case "com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED":
        // A recovery intent takes precedence. Request code 1 makes the owner's onActivityResult
        // refetch settings on success.
        Intent intent2 = (Intent) intent.getParcelableExtra("recoveryIntent");
        if (intent2 != null) {
          ParcelReader.startActivityForResult(this.owner, intent2, 1);
          return;
        }
        ConsumerHelperFragment network2 = this.owner;
        SettingsResponseListener listener = ParcelReader.findListener(network2, SettingsResponseListener.class);

        // With no listener found, nothing is recorded, not even the error intent.
        if (listener != null) {
          intent.getStringExtra("account");
          String responseType = intent.getStringExtra("responseType");
          String s;
          // A missing responseType is treated as UNKNOWN, so it shows the unknown-error dialog.
          if (responseType == null) {
            s = "UNKNOWN";
          } else {
            s = responseType;
          }
          boolean isError;
          switch (s) {
            case "NETWORK_ERROR":
              network2.lastError = intent;
              MessageDialogFragment.showRetryRes(network2, R.string.network_error_title, R.string.network_error_message);
              isError = true;
              break;
            case "UNKNOWN":
              network2.lastError = intent;
              MessageDialogFragment.showRetryRes(network2, R.string.unknown_error_title, R.string.unknown_error_message);
              isError = true;
              break;
            default:
              isError = false;
              break;
          }
          if (!isError) {
            network2.lastError = null;
            // Receives the raw type, which is never null here because a null type takes the
            // UNKNOWN error branch.
            listener.handleResponseType(responseType);
          }
        }
        return;
      default:
        return;
    }
  }
}
