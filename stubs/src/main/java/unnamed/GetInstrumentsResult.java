// Stand-in for Google Play services' first-party Wallet getInstruments result.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.firstparty.GetInstrumentsResponse;

public interface GetInstrumentsResult {
  Status getStatus();

  GetInstrumentsResponse getData();
}
