// Stand-in for the Play Services location reporting API: whether an account reports its location history.
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

import java.util.HashSet;
import java.util.Set;

/** REPORTING_STATE.getReportingState(client, account): reporting is on unless the account is in {@link #reportingOff}. */
public final class LocationApi {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("LocationReporting.API");

  /** Accounts (names) whose location reporting is off; a test may add to it. */
  public static final Set<String> reportingOff = new HashSet<>();

  /** Reads an account's reporting state. */
  public static final class ReportingState {
    public PendingResult<ReportingStateResult> getReportingState(GoogleApiClient client, Account account) {
      final boolean on;
      synchronized (reportingOff) {
        on = !reportingOff.contains(account.name);
      }
      return new PendingResult<ReportingStateResult>(new ReportingStateResult() {
        @Override
        public Status getStatus() {
          return Status.SUCCESS;
        }

        @Override
        public boolean isActive() {
          return on;
        }
      });
    }
  }

  public static final ReportingState REPORTING_STATE = new ReportingState();

  private LocationApi() {}
}
