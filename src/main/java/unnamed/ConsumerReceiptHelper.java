package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.offline.common.OfflineIntentService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A helper class to get consumer receipts. Will load them either from the local database or from
 * the server, depending on whether we have connectivity or not.
 */
public final class ConsumerReceiptHelper {
    /** The offline receipts feature toggle. */
    private static ConfigFlag<Boolean> offlineReceiptEnabled = ConfigFlag.create(
        "instore.consumer.common.consumer_receipt_helper.offline_consumer_receipt_enabled", true);

    /**
     * The time in seconds that the helper should wait for the offline receipts
     * response.
     */
    private static ConfigFlag<Long> offlineReceiptTimeoutSeconds = ConfigFlag.create(
        "instore.consumer.common.consumer_receipt_helper."
        + "offline_consumer_receipt_timeout_seconds", 30L);

    /** Global application context. */
    private final Context context;

    /** The latch factory. */
    private final LatchFactory latchFactory;

    /** The app registrar to listen for broadcast. */
    private final AppSettingsProvider broadcastRegistrar;

    /** The status of this request. */
    int status;

    /** The result receipts fetched. */
    Receipt[] receipts;

    /** The broadcast receiver to listen for the response of the offline request. */
    private BroadcastReceiver receiver = new OfflineReceiptReceiver(this);

    /** The connectivity manager */
    private final ConnectivityManager connectivityManager;

    /** The latch to wait for the response of the offline request. */
    CountDownLatch receiptLatch;

    /** Constructs a {@code ConsumerReceiptHelper}. */
    public ConsumerReceiptHelper(Context context,
        LatchFactory latchFactory, AppSettingsProvider broadcastRegistrar) {
        this.context = context;
        this.latchFactory = latchFactory;
        this.broadcastRegistrar = broadcastRegistrar;
        this.connectivityManager = ConnectivityManager.getInstance(context);
    }

    /**
     * Fetches {@link Receipt}s.
     *
     * @param account the account name for which to fetch the receipts
     * @param transactionId the transaction id for which the new receipts should be retrieved, null
     *            if the most recent receipts should be retrieved
     * @return the fetched receipts
     */
    public ConsumerReceiptResult fetchConsumerReceipt(String account, String transactionId) {
        InstoreLogger.logInfo(ConsumerReceiptHelper.class.getSimpleName(),
            "Start fetching consumer receipt.");

        // Online, receipts come from the server. Offline, they come from the local offline service
        // through a broadcast.
        if (ConnectivityManager.isNetworkPresent(connectivityManager.connectionState)) {
            final ProtoClient rpcService = RpcServices.getInstance(context).rpcService;

            status = 0;
            receipts = null;
            // Pagination is always null here, so only the transaction id narrows the request.
            RpcResponse<ConsumerReceiptList> response = rpcService
                    .sendSync(RpcServices.buildConsumerReceiptListRequest(account, null,
                            transactionId));

            // A null response leaves status at 0 and receipts null.
            if (response != null) {
                switch (response.responseType) {
                    case "CONSUMER_RECEIPT_LIST":
                        // A response without a proto body leaves status at 0.
                        if (response.protoResponse != null) {
                            ConsumerReceiptList consumerReceiptList = response.protoResponse;
                            // An empty list means no more receipts only when a transaction id was
                            // given. Without one, an empty list still counts as status 1.
                            if (!TextUtils.isEmpty(transactionId)
                                    && ParcelReader.isEmpty(consumerReceiptList.receipts)) {
                                // No more receipts were loaded
                                status = 3;
                                break;
                            }
                            status = 1;
                            receipts = consumerReceiptList.receipts;
                        }
                        break;
                    case "NETWORK_ERROR":
                        status = 2;
                        break;
                    // Any response type other than these two maps to status 0.
                    default:
                        status = 0;
                        break;
                }
            }
        } else {
            // The offline path needs the feature flag and a non-empty transaction id. Otherwise
            // status 2 is returned without waiting.
            if (!offlineReceiptEnabled.get() || TextUtils.isEmpty(transactionId)) {
                status = 2;
            } else {
                // The receiver is registered before the service starts, so a reply is not missed.
                try {
                    // Registers the broadcast listener, first
                    broadcastRegistrar.registerReceiver(receiver,
                            new IntentFilter("com.google.android.apps.instore.consumer.common"
                                    + ".action_offline_consumer_receipt"));
                    // The latch must exist before the service starts, because the receiver skips
                    // counting down a null latch.
                    receiptLatch = latchFactory.create(1);
                    // Starts the Offline Intent Service
                    Intent offlineIntent = OfflineIntentService.createIntent(context, 3, account);
                    offlineIntent.putExtra("EXTRA_TRANSACTION_ID", transactionId);
                    // The caller then blocks for up to the configured timeout, 30 seconds by
                    // default.
                    OfflineIntentService.forwardIntent(context, offlineIntent);
                    // We wait for the receiptLatch to countdown
                    if (!receiptLatch.await(offlineReceiptTimeoutSeconds.get(), TimeUnit.SECONDS)) {
                        // The Latch timed out
                        status = 2;
                    }
                } catch (InterruptedException e) {
                    // We were interrupted while waiting for the receipts
                    InstoreLogger.logInfo(ConsumerReceiptHelper.class.getSimpleName(),
                            "Interrupted when waiting for response of offline consumer receipt");
                    // An interruption is reported the same way as a timeout.
                    status = 2;
                    Thread.currentThread().interrupt();
                } catch (Throwable e) {
                    // Status is set before rethrowing. The caller gets the exception, not a
                    // result.
                    status = 2;
                    throw e;
                } finally {
                    // No matter the results, we don't want to listen anymore
                    broadcastRegistrar.unregisterReceiver(receiver);
                }
            }
        }
        // Status 2 comes back with whatever receipts the field last held.
        return new ConsumerReceiptResult(status, receipts);
    }
}
