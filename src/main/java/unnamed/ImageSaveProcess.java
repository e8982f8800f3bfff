package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.ui.cropping.CropperActivity;

/**
 * Lets the user crop the copied photo to a square in CropperActivity and keeps the crop as the
 * photo to check and upload. With face cropping off, the copy step already chose the photo.
 */
public final class ImageSaveProcess extends PhotoProcess {
  private static final int REQUEST_CROP = 2001;
  private Uri outputUri;

  @Override
  protected final void run() {
    if (!ConsumerPlacesFlags.faceCropEnabled.get().booleanValue()) {
      finish();
      return;
    }
    outputUri = ParcelReader.createImageCopyUri(context);
    Intent intent = new Intent(context, CropperActivity.class);
    intent.setData(host.getProcessState().existingPhotoLocalCopyUri);
    intent.putExtra("output", outputUri);
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    try {
      startActivityForResult(intent, REQUEST_CROP);
    } catch (ActivityNotFoundException e) {
      InstoreLogger.logWarningWithError("ImageSaveProcess", "No crop activity available", e);
      fail(3);
    }
  }

  @Override
  protected final void onActivityResult(int requestCode, Intent resultData) {
    if (requestCode == REQUEST_CROP) {
      host.setCroppedPhoto(outputUri, true);
      finish();
    }
  }

  @Override
  public final void save(Bundle bundle) {
    super.save(bundle);
    bundle.putParcelable("KEY_CROP_OUTPUT_URI", outputUri);
  }

  @Override
  public final void restoreState(Bundle bundle) {
    super.restoreState(bundle);
    outputUri = (Uri) bundle.getParcelable("KEY_CROP_OUTPUT_URI");
  }
}
