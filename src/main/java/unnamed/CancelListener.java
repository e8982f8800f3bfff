/*
 * Turns cancelling a dialog into a failure of the DeviceCredentialCheckProcess, with code 2.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private DeviceCredentialCheckProcess host;

	CancelListener(DeviceCredentialCheckProcess process) {
		this.host = process;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		host.fail(2);
	}
}
