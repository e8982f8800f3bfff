/*
 * Broadcast receiver owned by one ConfirmChargeFragment that unpacks a ConfirmChargeResult from
 * the intent extra. When the result code is 1 and details are present, it pops the pending confirm
 * intent for that request id. Every result is then passed to the ConfirmChargeListener found for
 * the fragment, if there is one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfirmChargeReceiver extends BroadcastReceiver {
    private ConfirmChargeFragment owner;

    ConfirmChargeReceiver(ConfirmChargeFragment confirmChargeFragment) {
        this.owner = confirmChargeFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConfirmChargeResult confirmChargeResult = (ConfirmChargeResult) intent.getParcelableExtra("confirmChargeResult");
        // Only result code 1 with details clears the queued entry; other codes leave it queued.
        if (confirmChargeResult.resultCode == 1) {
            ConfirmChargeFragment confirmChargeFragment = this.owner;
            ConfirmChargeDetails confirmChargeDetails = confirmChargeResult.chargeDetails;
            if (confirmChargeDetails != null) {
                PendingChargeQueue.getInstance(confirmChargeFragment.getContext()).popConfirmIntent(confirmChargeDetails.requestId);
            }
        }
        // Forwarding happens for every result code, after any queue cleanup.
        ConfirmChargeListener confirmChargeListener = ParcelReader.findListener(this.owner, ConfirmChargeListener.class);
        if (confirmChargeListener != null) {
            confirmChargeListener.onConfirmChargeResult(confirmChargeResult);
        }
    }
}
