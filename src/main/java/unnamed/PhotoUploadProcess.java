/*
 * Last link of chains built by startProcess. It starts PhotoUploadIntentService with the cropped
 * photo URI from the host's process state and the current account, then finishes at once without
 * waiting for the upload, whose outcome arrives later by broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;

final class PhotoUploadProcess extends PhotoProcess {
    PhotoUploadProcess() {
    }

    @Override
    public final void run() {
        String account = ConsumerManager.getInstance(this.context).getAccountName();
        if (account == null) {
            throw new IllegalStateException("Account must not be null when starting photo upload");
        }
        Context context = this.context;
        // An earlier link must already have set this URI, as TakePhotoProcess does; a null URI
        // fails on toString.
        Uri uri = this.host.getProcessState().croppedPhotoUri;
        Intent intent = new Intent(context, PhotoUploadIntentService.class);
        intent.setAction("PhotoUploadIntentServiceActionUpload");
        intent.putExtra("PhotoUploadIntentServiceUri", uri.toString());
        intent.putExtra("PhotoUploadIntentServiceAccount", account);
        context.startService(intent);
        finish();
    }
}
