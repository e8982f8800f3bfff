/*
 * Creates a new URI and records it on the host as the cropped photo. It then launches the camera
 * to write into that URI and finishes when the capture request code comes back.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.instore.common.InstoreLogger;

final class TakePhotoProcess extends PhotoProcess {
    TakePhotoProcess() {
    }

    @Override
    public final void run() {
        Uri uri = ParcelReader.createImageCopyUri(this.context);
        this.host.setCroppedPhoto(uri, true);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // These flags give the camera app read and write access to the URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        AppUtils.grantUriPermissions(uri, intent);
        try {
            // run follows attach, so the launch executes right here, and if it throws
            // ActivityNotFoundException the process fails with code 6.
            startActivityForResult(intent, 2007);
        } catch (ActivityNotFoundException e) {
            InstoreLogger.logWarningWithError("TakePhotoUtils", "No take photo activity available", e);
            fail(6);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, Intent resultData) {
        // Any other request code is ignored. The method receives no result code, so every 2007
        // result logs the event and advances the chain.
        if (requestCode == 2007) {
            Context context = this.context;
            HelpRequestBuilder builder = new HelpRequestBuilder(this.context);
            builder.logEvent.eventType = 36;
            builder.logEvent.details = new EventDetails();
            builder.logEvent.details.code = 0;
            EventLogger.logEventForContext(context, builder.build());
            finish();
        }
    }
}
