// Stand-in for the Play Services location reporting state result.
package unnamed;

import com.google.android.gms.common.api.Status;

/** r_() the call's status; a() whether location reporting is on for the account. */
public interface ReportingStateResult {
  Status r_();

  boolean a();
}
