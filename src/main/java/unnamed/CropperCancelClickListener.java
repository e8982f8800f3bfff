/*
 * Finishes the cropper activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.cropping.CropperActivity;

public final class CropperCancelClickListener implements View.OnClickListener {
    private CropperActivity cropperActivity;
    @Override
    public final void onClick(View v) {
        this.cropperActivity.finish();
    }
    public CropperCancelClickListener(CropperActivity cropperActivity) {
        this.cropperActivity = cropperActivity;
    }
}
