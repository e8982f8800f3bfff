/*
 * Runs FaceCheckProcess.checkFace() on a worker thread and acts on its code on the main thread. A
 * null code finishes the step, 15 finishes it after inserting a DeviceCredentialCheckProcess as
 * the next step, and any other code fails the step with that code.
 */
package unnamed;

import android.os.AsyncTask;

final class FaceCheckTask extends AsyncTask {
	private FaceCheckProcess owner;
	
	FaceCheckTask(FaceCheckProcess stage) {
		owner = stage;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.checkFace();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer resultcode = (Integer) result;
		
		if (resultcode == null) {
			owner.finish();
		} else if (resultcode.intValue() == 15) {
			// Insert a device credential check right after this step
			PhotoProcess currentStep = owner;

			PhotoProcess deviceCredentialStep = new DeviceCredentialCheckProcess();
			// Copying next before relinking keeps the rest of the chain after the new step;
			// swapping these two lines would drop it.
			deviceCredentialStep.next = currentStep.next;
			currentStep.next = deviceCredentialStep;

			owner.finish();
		} else {
			owner.fail(resultcode.intValue());
		}
	}
}
