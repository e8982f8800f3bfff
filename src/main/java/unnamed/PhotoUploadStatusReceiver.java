/*
 * Forwards photo upload status broadcasts to one of two targets. A SetupDone screen receives the
 * raw status. A ProfilePhotoFragment only learns whether the status equals 1. Broadcasts with any
 * other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupDone;

public final class PhotoUploadStatusReceiver extends BroadcastReceiver {
    private ProfilePhotoFragment owner;
    private SetupDone setupDone;

    PhotoUploadStatusReceiver(ProfilePhotoFragment profilePhotoFragment) {
        super();
        owner = profilePhotoFragment;
    }

    public PhotoUploadStatusReceiver(SetupDone setupDone) {
        this.setupDone = setupDone;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean inPrgress;
        if (!"com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE".equals(intent.getAction())) {
            return;
        }
        // Each constructor sets only one target. The SetupDone path is checked first and returns
        // early.
        if (setupDone != null) {
            // A missing photoStatus extra is reported as 0.
            int intExtra = intent.getIntExtra("photoStatus", 0);
            this.setupDone.onUploadStatusChanged(intExtra);
            return;
        }
        if (intent.getIntExtra("photoStatus", 0) == 1) {
            inPrgress = true;
        } else {
            inPrgress = false;
        }
        // The fragment is notified only when the flag actually flips, so repeated identical
        // statuses cause no listener calls.
        if (owner.uploadInProgress != inPrgress) {
            owner.uploadInProgress = inPrgress;
            owner.notifyStateChanged();
        }
    }
}
