/*
 * Handles the reply to the chain settings request on the privacy screen. It always stops the
 * refresh spinner and clears loading state 4 on any listener found from the fragment. Then, for
 * the chain-settings-list request only, it loads the returned settings into the fragment and picks
 * a view state; any other response type counts as a failure.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

import java.util.Arrays;

public final class ChainSettingsCallback implements ProtoResponseListener<ConsumerProtos.ChainSettings> {
    private PrivacySettingsFragment fragment;

    public ChainSettingsCallback(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String requestType, String requestPath,
                                 RpcResponse<ConsumerProtos.ChainSettings> response) {
        // This runs before the request type is checked, so the spinner stops even for replies this
        // callback otherwise ignores.
        fragment.refreshLayout.setRefreshing(false);
        LoadingStateListener loadingListener = ParcelReader.findListener(fragment, LoadingStateListener.class);

        if (loadingListener != null) {
            loadingListener.onLoadingStateChanged(4, false);
        }

        if (ParcelReader.equal(requestType, "GET_CHAIN_SETTINGS_LIST")) {
            switch (response.responseType) {
                default:
                    // A failure keeps any list already on screen; the toast appears only when
                    // there is nothing loaded to show.
                    if (fragment.storeSettings.isEmpty()) {
                        Toast.makeText(fragment.getActivity(), R.string.chain_settings_load_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                case "GET_CONSUMER_CHAIN_SETTINGS":
                    ConsumerProtos.ChainSettings chainSettings = response.protoResponse;
                    if (chainSettings != null) {
                        fragment.setStoreSettings(Arrays.asList(chainSettings.settings));
                        // An empty settings array picks view state 1, and one or more entries pick
                        // state 2; a null body changes neither the list nor the state.
                        if (chainSettings.settings.length == 0) {
                            fragment.setViewState(1);
                            break;
                        } else {
                            fragment.setViewState(2);
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
