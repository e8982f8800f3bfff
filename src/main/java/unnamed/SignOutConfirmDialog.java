/*
 * Confirmation alert whose positive button turns off incognito mode through IncognitoManager and
 * whose negative button cancels; this class handles both buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

public final class SignOutConfirmDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = new AlertBuilder(getActivity(), R.style.Theme_Instore_Dialog_Alert);
        builder.setTitle(R.string.resume_checkins_title);
        builder.setMessage(R.string.resume_checkins_message);
        builder.setPositiveButton(R.string.resume_checkins_confirm, this);
        builder.setNegativeButton(R.string.resume_checkins_cancel, this);
        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is -2 for the negative button and -1 for the positive one, and any other value
        // does nothing.
        switch (which) {
            case -2:
                dialog.cancel();
                return;
            case -1:
                IncognitoManager m = IncognitoManager.getInstance(getActivity());
                m.disableIncognito();
                // dismiss only closes the dialog, while the negative path uses cancel, which also
                // notifies any cancel listener.
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
