/*
 * A headless child fragment that starts a confirm-charge call through ConfirmChargeService and,
 * while attached, receives "confirmChargeResult" broadcasts with its ConfirmChargeReceiver.
 * attachTo requires a host that is both a BaseFragment and a ConfirmChargeListener, and reuses an
 * existing instance found by tag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.apps.instore.consumer.common.ConfirmChargeService;

public class ConfirmChargeFragment extends BaseFragment {
    private static final String TAG = ConfirmChargeFragment.class.getCanonicalName();
    /**
     * Created with the fragment, registered in onAttach and unregistered in onDetach, so results
     * are delivered only between those two calls.
     */
    private BroadcastReceiver chargeReceiver = new ConfirmChargeReceiver(this);

    public static <T extends BaseFragment & ConfirmChargeListener> ConfirmChargeFragment attachTo(T t) {
        FragmentManagerWrapper fragmentManager = t.getSupportChildFragmentManager();
        ConfirmChargeFragment confirmChargeFragment = (ConfirmChargeFragment) fragmentManager.findFragmentByTag(TAG);
        if (confirmChargeFragment == null) {
            confirmChargeFragment = new ConfirmChargeFragment();
            fragmentManager.beginTransaction().add(confirmChargeFragment, TAG).commit();
        }
        return confirmChargeFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppSettingsProvider.getInstance(context).registerReceiver(this.chargeReceiver, new IntentFilter("confirmChargeResult"));
    }

    @Override
    public final void onDetach() {
        AppSettingsProvider.getInstance(getContext()).unregisterReceiver(this.chargeReceiver);
        super.onDetach();
    }

    /**
     * i is passed through to the service with the details; null details throw
     * IllegalStateException before any call is made.
     */
    public final void startConfirmCharge(int i, ConfirmChargeDetails confirmChargeDetails) {
        if (confirmChargeDetails == null) {
            throw new IllegalStateException("No confirmChargeDetails");
        }
        ConfirmChargeService.startConfirmCharge(getContext(), i, confirmChargeDetails);
    }
}
