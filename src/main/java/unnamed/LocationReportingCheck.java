/*
 * Connects a temporary API client with the location API, then asks, for each account the lookup
 * returns, whether location reporting is active. An error is returned only when the app's current
 * account reports inactive and no account checked reports active. Connection failures, timeouts
 * and failed status calls all end without an error.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public final class LocationReportingCheck extends ProximityErrorChecker {
    @Override
    public final synchronized ProximityUserError getUserError(Activity activity) {
        GoogleApiClient client = new GoogleApiClientBuilder(activity.getApplicationContext()).addApi((ApiDefinition) LocationApi.API).build();
        try {
            // Blocks the calling thread for up to the flag's number of seconds.
            ConnectionResult result = client.blockingConnect(ConsumerApiFlags.connectDelaySeconds.get().longValue(), TimeUnit.SECONDS);
            if (!result.isSuccess()) {
                String valueOf = String.valueOf(result);
                InstoreLogger.logError("LocationReportingChecker", new StringBuilder(String.valueOf(valueOf).length() + 36).append("cannot connect to google api client:").append(valueOf).toString());
                return null;
            }
            return checkAccounts(activity, client);
        } finally {
            // Runs on every path, including the early return and exceptions, so the client is
            // never left connected.
            client.disconnect();
        }
    }

    private ProximityUserError checkAccounts(Context context, GoogleApiClient googleApiClient) {
        ProximityUserError proximityUserError = null;
        String accountName = ConsumerManager.getInstance(context).getAccountName();
        for (Account account : ParcelReader.getAccountLookup(context).getAccounts()) {
            // Each account waits up to its own timeout, so the total time grows with the number of
            // accounts.
            ReportingStateResult reportingStateResult = LocationApi.REPORTING_STATE.getReportingState(googleApiClient, account).await(ConsumerApiFlags.connectDelaySecondsAlt.get().longValue(), TimeUnit.SECONDS);
            if (reportingStateResult == null) {
                InstoreLogger.logError("LocationReportingChecker", "Timed out waiting for ReportingStateResult");
            } else if (reportingStateResult.getStatus().isSuccess()) {
                if (reportingStateResult.isActive()) {
                    // One active account anywhere clears the error, even if an inactive current
                    // account was seen earlier.
                    return null;
                }
                // The loop keeps going after building this error, so a later active account can
                // still cancel it.
                if (ParcelReader.equal(account.name, accountName)) {
                    ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(context);
                    builder.titleResId = R.string.error_github_location_reporting_off_title;
                    builder.textResId = R.string.error_github_location_reporting_off_text;
                    builder.imageResId = R.drawable.assetq_error_disconnected_material;
                    proximityUserError = builder.withRecoveryAction(R.string.error_github_location_reporting_off_action, SettingsIntents.getAccountSettingsIntent(account)).build();
                }
            } else {
                String valueOf = String.valueOf(reportingStateResult.getStatus());
                InstoreLogger.logError("LocationReportingChecker", new StringBuilder(String.valueOf(valueOf).length() + 38).append("Failed to get reporting state, status=").append(valueOf).toString());
            }
        }
        return proximityUserError;
    }
}
