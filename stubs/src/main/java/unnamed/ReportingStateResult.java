// Stand-in for the Play Services location reporting state result.
package unnamed;

import com.google.android.gms.common.api.Status;

/** getStatus() the call's status; isActive() whether location reporting is on for the account. */
public interface ReportingStateResult {
  Status getStatus();

  boolean isActive();
}
