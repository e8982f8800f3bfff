package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.user.IncognitoManager;

public final class SignOutConfirmDialog extends ce implements DialogInterface.OnClickListener {
    @Override
    public final Dialog c(Bundle savedInstanceState) {
        rc builder = new rc(f(), 2131886273);
        builder.a(2131820631);
        builder.b(2131820629);
        builder.a(2131820630, this);
        builder.b(2131820628, this);
        return builder.a();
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
                IncognitoManager m = IncognitoManager.getInstance(f());
                m.disableIncognito();
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
