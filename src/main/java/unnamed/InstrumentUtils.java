/*
 * Helpers for payment instruments: error and label text, card icons, and fetching the instrument
 * list from the wallet API. Fetching takes two steps. createWalletClient builds a client for the
 * activity's wallet environment and the given account. fetchInstruments then blocks to connect,
 * requests instruments, parses each returned payload and disconnects. Failures surface as
 * FetchException with reason 0 for the connection and 1 for the request.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.firstparty.GetInstrumentsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class InstrumentUtils {
    /**
     * The default wait for the instruments request is 10 seconds. It is separate from the connect
     * timeout.
     */
    private static final ConfigFlag<Long> fetchTimeoutSeconds = ConfigFlag.define("instore.consumer.instruments.instrument_utils.fetch_instruments_timeout_in_seconds", Long.valueOf(10L));
    /**
     * Maps a card type to a string resource for its name. A missing or zero entry makes
     * getInstrumentLabel fall back to other text.
     */
    private static final ArrayMap<Integer, Integer> instrumentNameResIds = new ArrayMap<>((byte) 0);
    private static InstrumentUtils instance;

    static InstrumentUtils getInstance() {
        if (instance == null) {
            instance = new InstrumentUtils();
        }
        return instance;
    }

    protected InstrumentUtils() {
    }

    public static int getInstrumentErrorMessageId(SettingsState settingsState) {
        if (settingsState == null) {
            return R.string.ic_confirm_pin_error_no_instrument_selected;
        }
        boolean unregistered = false;
        if (settingsState != null && settingsState.statusCodes != null) {
            // Status 2 alone marks the card as unregistered, and any other code returns the
            // unknown-status message at once. For example, {2, 2} gives the unregistered message
            // and {2, 5} gives the unknown one. An empty or null array returns 0, meaning no
            // error.
            for (int i : settingsState.statusCodes) {
                if (2 == i) {
                    if (!unregistered) {
                        unregistered = true;
                    }
                } else {
                    return R.string.ic_confirm_pin_error_unknown_status_code_unregistered_card;
                }
            }
            if (unregistered) {
                return R.string.ic_confirm_pin_error_unregistered_card;
            }
        }
        return 0;
    }

    public static String getInstrumentLabel(Context context, SettingsState settingsState) {
        String str;
        if (settingsState == null) {
            return "";
        }
        Integer num = instrumentNameResIds.get(settingsState.cardType);
        // The full label needs both a name resource and last digits. Otherwise the card text is
        // used with an empty name when digits exist, then the description, then an empty string.
        // For example, a known type with digits 1234 gives the card text formatted with the type's
        // name and 1234.
        if (num == null || num.intValue() == 0 || TextUtils.isEmpty(settingsState.lastDigits)) {
            str = !TextUtils.isEmpty(settingsState.lastDigits) ? context.getString(R.string.ic_payment_method_card, "", settingsState.lastDigits) : settingsState.description;
            if (str == null) {
                str = "";
            }
        } else {
            str = context.getString(R.string.ic_payment_method_card, context.getString(num.intValue()), settingsState.lastDigits);
        }
        return str;
    }

    protected static GoogleApiClient createWalletClient(Activity activity, Account account) {
        WalletOptionsBuilder walletOptionsBuilder = new WalletOptionsBuilder();
        int environment = ParcelReader.getWalletEnvironment(activity);
        // Only environments 0 through 3 are accepted. Anything else throws, so 5 gives "Invalid
        // environment value 5".
        if (environment == 0 || environment == 2 || environment == 1 || environment == 3) {
            walletOptionsBuilder.environment = environment;
            walletOptionsBuilder.variant = 1;
            GoogleApiClientBuilder builder = new GoogleApiClientBuilder(activity).addApi(WalletApi.API, new WalletOptions(walletOptionsBuilder));
            builder.account = account;
            return builder.build();
        }
        throw new IllegalArgumentException(String.format(Locale.US, "Invalid environment value %d", Integer.valueOf(environment)));
    }

    protected static List<SettingsState> fetchInstruments(GoogleApiClient googleApiClient) throws FetchException {
        // Blocks the calling thread, so this must run off the main thread, as FetchInstrumentsTask
        // does. The connect wait comes from a separate flag.
        ConnectionResult result = googleApiClient.blockingConnect(ConsumerApiFlags.connectDelaySeconds.get().longValue(), TimeUnit.SECONDS);
        if (!result.isSuccess()) {
            String resultText = String.valueOf(result);
            InstoreLogger.logError("InstrumentUtils", new StringBuilder(resultText.length() + 33).append("unable to connect to google api: ").append(resultText).toString());
            // The client is disconnected before each throw and before the final return below.
            googleApiClient.disconnect();
            throw new FetchException(0);
        }
        GetInstrumentsRequestBuilder newBuilder = GetInstrumentsRequest.newBuilder();
        // Requests only instrument type 0.
        newBuilder.request.instrumentTypes = new int[]{0};
        GetInstrumentsRequest getInstrumentsRequest = newBuilder.request;
        // Waits at most the configured timeout. The result is cast to the wallet result type so
        // its status and data can be read.
        GetInstrumentsResult getInstrumentsResult = (GetInstrumentsResult) WalletApi.INSTRUMENTS.getInstruments(googleApiClient, getInstrumentsRequest).await(fetchTimeoutSeconds.get().longValue(), TimeUnit.SECONDS);
        if (!getInstrumentsResult.getStatus().isSuccess()) {
            String statusText = String.valueOf(getInstrumentsResult.getStatus().toString());
            InstoreLogger.logError("InstrumentUtils", statusText.length() != 0 ? "unable to get instruments: ".concat(statusText) : new String("unable to get instruments: "));
            googleApiClient.disconnect();
            throw new FetchException(1);
        }
        byte[][] payloads = getInstrumentsResult.getData().instrumentData;
        // Sized for every payload, but unparseable payloads are logged and skipped, so the list
        // can be shorter. One bad payload does not fail the whole fetch.
        ArrayList arrayList = new ArrayList(payloads.length);
        for (byte[] payload : payloads) {
            SettingsState settingsState = new SettingsState();
            try {
                Identifiable.mergeFrom(settingsState, payload);
                arrayList.add(settingsState);
            } catch (ProtoParseException e) {
                InstoreLogger.logWtfWithError("InstrumentUtils", "got bad payment instrument from wallet", e);
            }
        }
        googleApiClient.disconnect();
        return arrayList;
    }

    /**
     * Maps a card type to an icon. Types 1, 2, 3, 4, 27 and 35 have their own drawables, and any
     * other type gets the generic payment icon, so 5 returns the payment icon.
     */
    public static int getCardIconResId(int i) {
        if (i != 1) {
            if (i == 2) {
                return R.drawable.quantum_gm_ic_credit_card_vd_theme_24;
            }
            if (i == 3) {
                return R.drawable.quantum_gm_ic_shop_vd_theme_24;
            }
            if (i == 4) {
                return R.drawable.quantum_gm_ic_account_balance_vd_theme_24;
            }
            if (i == 27) {
                return R.drawable.quantum_gm_ic_local_offer_vd_theme_24;
            }
            if (i != 35) {
                return R.drawable.quantum_gm_ic_payment_vd_theme_24;
            }
            return R.drawable.ic_instrument_type_35;
        }
        return R.drawable.ic_instrument_type_1;
    }
}
