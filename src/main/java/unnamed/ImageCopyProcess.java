/*
 * Pipeline step that makes a local copy of the chosen photo. When face cropping is off, it gives
 * the original Uri to the host as the cropped photo and finishes at once. Otherwise it creates a
 * destination Uri and runs a CopyImageTask into it. The destination is saved and restored with the
 * instance state, and a step that had already started runs again after reattaching.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

public final class ImageCopyProcess extends PhotoProcess {
	Uri destinationUri;
	private boolean resumePending;
	PhotoTransformer imageProcessor;

	public ImageCopyProcess() {
		this(new PhotoTransformer());
	}

	private ImageCopyProcess(PhotoTransformer transformer) {
		this.imageProcessor = transformer;
	}

	@Override
	protected final void run() {
		if (!ConsumerPlacesFlags.faceCropEnabled.get().booleanValue()) {
			host.setCroppedPhoto(host.getProcessState().existingPhotoUri, false);
			finish();
			return;
		}
		// A new destination is created on every run, including a rerun after a restore.
		destinationUri = ParcelReader.createImageCopyUri(context);
		(new CopyImageTask(this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[] { host.getProcessState().existingPhotoUri });
	}

	@Override
	public final void save(Bundle bundle) {
		super.save(bundle);
		bundle.putParcelable("KEY_COPY_DESTINATION_URI", destinationUri);
	}

	@Override
	protected final void onAttached() {
		super.onAttached();
		// The pending flag is cleared before run() so that a later attach does not start a second
		// copy.
		if (resumePending) {
			resumePending = false;
			run();
			return;
		} else {
			return;
		}
	}

	@Override
	public final void restoreState(Bundle bundle) {
		super.restoreState(bundle);
		destinationUri = (Uri) bundle.getParcelable("KEY_COPY_DESTINATION_URI");
		if (started) {
			resumePending = true;
		}
	}
}
