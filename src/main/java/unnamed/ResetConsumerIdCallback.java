/*
 * Handles the reply to a consumer ID reset. It always stops the refresh spinner and clears loading
 * state 4 on any listener found from the fragment. Then, for the reset request only, it shows a
 * toast: a reply typed as the reset response names the store, and any other type shows the failure
 * message.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class ResetConsumerIdCallback implements ProtoResponseListener<ConsumerProtos.StoreInfo> {
    private PrivacySettingsFragment fragment;

    public ResetConsumerIdCallback(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String requestType, String requestPath,
                                 RpcResponse<ConsumerProtos.StoreInfo> response) {
        fragment.refreshLayout.setRefreshing(false);
        LoadingStateListener loadingListener = ParcelReader.findListener(fragment, LoadingStateListener.class);

        if (loadingListener != null) {
            loadingListener.onLoadingStateChanged(4, false);
        }

        if (ParcelReader.equal(requestType, "RESET_CONSUMER_ID")) {
            switch (response.responseType) {
                default:
                    Toast.makeText(fragment.getActivity(), R.string.reset_id_failed, Toast.LENGTH_SHORT).show();
                    break;
                case "RESET_CONSUMER_ID":
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.reset_id_done, new Object[]{fragment.currentAccount}), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
