// Stand-in for Google Play services' GetInstrumentsResponse.Builder: fills in a new GetInstrumentsResponse in place.
package unnamed;

import com.google.android.gms.wallet.firstparty.GetInstrumentsResponse;

public final class GetInstrumentsResponseBuilder {
  public final GetInstrumentsResponse response;

  public GetInstrumentsResponseBuilder(GetInstrumentsResponse response) {
    this.response = response;
  }

  public GetInstrumentsResponse build() {
    return response;
  }
}
