package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupDone;

public final class PhotoUploadStatusReceiver extends BroadcastReceiver {
    private SetupDone setupDone;

    public PhotoUploadStatusReceiver(SetupDone setupDone) {
        this.setupDone = setupDone;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A missing photoStatus extra is reported as 0.
        if ("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE".equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("photoStatus", 0);
            this.setupDone.onPhotoStatusChanged(intExtra);
        }
    }
}
