// Stand-in for Google Play services' first-party auth data-service call: one request for an OtpClient to run.
package unnamed;

import com.google.android.gms.auth.firstparty.dataservice.OtpRequest;

public final class OtpCall<C extends OtpClient> {
  public final C client;
  public final OtpRequest request;

  public OtpCall(C client, OtpRequest request) {
    this.client = client;
    this.request = request;
  }
}
