/*
 * On click, restarts the cropper activity's loader with id 1, with the activity itself as
 * callbacks, so the load runs again from the start.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.cropping.CropperActivity;

public final class CropperLoadClickListener implements View.OnClickListener {
    private CropperActivity cropperActivity;
    @Override
    public final void onClick(View v) {
        this.cropperActivity.getSupportLoaderManager().restartLoader(1, null, this.cropperActivity);
    }

    public CropperLoadClickListener(CropperActivity cropperActivity) {
        this.cropperActivity = cropperActivity;
    }
}
