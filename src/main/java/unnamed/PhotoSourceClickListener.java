/*
 * Turns a click on the photo source list into a pipeline start. Row 0, the camera option, tracks
 * "TakePhoto" and starts process type 1. Row 1, the gallery option, tracks "AddExistingPhoto" and
 * starts type 0. Any other index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class PhotoSourceClickListener implements DialogInterface.OnClickListener {
	private PhotoSourceDialogFragment host;
	
	PhotoSourceClickListener(PhotoSourceDialogFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(which == 0){
			AnalyticsHelper.trackUiAction(host.getContext(), "TakePhoto");
			PhotoProcess.startProcess(1, host.getViewModel());
		} else if (which == 1){
			AnalyticsHelper.trackUiAction(host.getContext(), "AddExistingPhoto");
			PhotoProcess.startProcess(0, host.getViewModel());
		}
	}
}
