// Stand-in for Google Play services' Wallet API: the payment instruments of the client's account, from a source the host installs.
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.firstparty.GetInstrumentsResponse;

public final class WalletApi {
  public static final ApiDefinition<WalletOptions> API = new ApiDefinition<>("Wallet.API");
  public static final Instruments INSTRUMENTS = new Instruments();

  private WalletApi() {}

  /** Where a Wallet account's instruments come from (the host wires it to its backend). */
  public interface InstrumentSource {
    /** Each instrument as the bytes of its message, or null when the account has none. */
    byte[][] getInstruments(Account account, int[] instrumentTypes);
  }

  public static final class Instruments {
    /** No instruments until the host installs a source. */
    public volatile InstrumentSource source;

    public PendingResult<GetInstrumentsResult> getInstruments(GoogleApiClient client,
        com.google.android.gms.wallet.firstparty.GetInstrumentsRequest request) {
      return new PendingResult<>(() -> {
        if (!client.isConnected() || client.getAccount() == null) { // sign-in required
          return result(new Status(4), new byte[0][]);
        }
        InstrumentSource current = source;
        byte[][] data = current == null ? null : current.getInstruments(client.getAccount(), request.instrumentTypes);
        return result(Status.SUCCESS, data == null ? new byte[0][] : data);
      });
    }

    private static GetInstrumentsResult result(Status status, byte[][] data) {
      GetInstrumentsResponse response = new GetInstrumentsResponse(1, new String[data.length], data);
      return new GetInstrumentsResult() {
        @Override
        public Status getStatus() {
          return status;
        }

        @Override
        public GetInstrumentsResponse getData() {
          return response;
        }
      };
    }
  }
}
