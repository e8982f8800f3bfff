/*
 * Shows an in-app dialog for a photo upload failure broadcast, turning its status into two strings
 * through PhotoUploadIntentService.getFailureStrings.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;

final class PhotoUploadFailureReceiver extends BroadcastReceiver {
    private PhotoUploadRetryFragment fragment;

    PhotoUploadFailureReceiver(PhotoUploadRetryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("photoStatus", -1);
        String account = intent.getStringExtra("PhotoUploadIntentServiceAccount");
        BitmapHolder errorStrings = PhotoUploadIntentService.getFailureStrings(context, status);
        if (PhotoUploadIntentService.isRetryableStatus(status)) {
            // Stored so that the fragment's dialog callback knows which account to retry.
            this.fragment.account = account;
            MessageDialogFragment.showRetry(this.fragment, (String) errorStrings.first, (String) errorStrings.second);
        } else {
            MessageDialogFragment.showMessage(this.fragment, (String) errorStrings.first, (String) errorStrings.second);
        }
        // Result code 0 and the abort stop the broadcast from reaching later receivers.
        // UploadNotificationReceiver posts its notification only while the result code is still
        // -1.
        setResultCode(0);
        abortBroadcast();
    }
}
