// Stand-in for Google Play services' GetInstrumentsRequest.Builder: fills in a new GetInstrumentsRequest in place.
package unnamed;

import com.google.android.gms.wallet.firstparty.GetInstrumentsRequest;

public final class GetInstrumentsRequestBuilder {
  public final GetInstrumentsRequest request;

  public GetInstrumentsRequestBuilder(GetInstrumentsRequest request) {
    this.request = request;
  }

  public GetInstrumentsRequest build() {
    return request;
  }
}
