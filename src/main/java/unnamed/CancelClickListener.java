/*
 * Click listener that cancels its dialog, so any cancel listener set on that dialog then runs.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(DeviceCredentialCheckProcess process) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
