/*
 * Runs the fragment's error checker for one activity and mode on a background executor, then, on
 * the main thread, compares the result with the fragment's stored error.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

final class ConfigurationLoader extends AsyncTask {
	private ProximityErrorFragment fragment;
	private Activity activity;
	private int modeType;

	ConfigurationLoader(ProximityErrorFragment fragment1, Activity activity1, int modeType1) {
		fragment = fragment1;
		activity = activity1;
		modeType = modeType1;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {

		Activity activity1 = activity;
		int mode = modeType;
		return fragment.errorChecker.findError(activity1, mode);
	}

	@Override
	protected final void onPostExecute(Object object) {
		ProximityUserError error = (ProximityUserError) object;
		ProximityErrorFragment fragment1 = fragment;


		// Only a changed result is logged, stored and shown, so repeated broadcasts that find the
		// same error leave the visible sheet alone.
		boolean errorChanged = !ParcelReader.equal(error, fragment.proximityError);


		if (errorChanged) {
			fragment1.logError("old configuration error", fragment.proximityError);
			fragment1.logError("new configuration error", error);
		}

		if (errorChanged) {
			fragment.proximityError = error;
			fragment.showErrorSheet();
		}
	}
}
