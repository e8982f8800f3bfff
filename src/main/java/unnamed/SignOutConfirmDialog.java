package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.user.IncognitoManager;

public final class SignOutConfirmDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = new AlertBuilder(getActivity(), 2131886273);
        builder.setTitle(2131820631);
        builder.setMessage(2131820629);
        builder.setPositiveButton(2131820630, this);
        builder.setNegativeButton(2131820628, this);
        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -2 and -1 are DialogInterface's negative and positive buttons. Only the positive button
        // turns incognito off, and any other value is ignored.
        switch (which) {
            case -2:
                dialog.cancel();
                return;
            case -1:
                IncognitoManager m = IncognitoManager.getInstance(getActivity());
                m.disableIncognito();
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
