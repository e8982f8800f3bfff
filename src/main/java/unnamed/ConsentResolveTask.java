/*
 * Checks the location settings off the main thread, then on the main thread either lets the
 * consent activity go on or launches the resolution the returned status carries.
 */
package unnamed;

import android.content.Context;
import android.content.IntentSender;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.ConsentActivity;
import com.google.android.gms.common.api.Status;

public final class ConsentResolveTask extends AsyncTask {
    private ConsentActivity activity;

    public ConsentResolveTask(ConsentActivity consentActivity) {
        this.activity = consentActivity;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return LocationSettingsErrorChecker.checkLocationSettings((Context) this.activity);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        com.google.android.gms.common.api.Status status = (com.google.android.gms.common.api.Status) obj;
        // A null status, or one without a resolution, lets the flow proceed. When a resolution
        // exists, it is launched only while the activity is resumed; otherwise nothing happens.
        if (status == null || (status.getResolution() != null ? 1 : null) == null) {
            this.activity.proceedToNext();
        } else if (this.activity.isResumed) {
            try {
                // The result comes back under request code 1. If the sender cannot be started, the
                // error is logged and the flow proceeds as if nothing needed resolving.
                this.activity.startIntentSenderForResult(status.getResolution().getIntentSender(), 1, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                InstoreLogger.logWtfWithError("ConsentActivity", e.getMessage(), e);
                this.activity.proceedToNext();
            }
        }
    }
}
