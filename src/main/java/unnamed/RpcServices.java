/*
 * Builds instore RPC requests and holds the process-wide proto client used to send them.
 * getInstance lazily creates a single RpcServices; its constructor initializes
 * InstoreProtoProvider if needed, then takes that provider's client and the RequestMetaDataFactory
 * singleton. buildConsumerReceiptListRequest is static and needs no instance. It fills an
 * RpcRequestBuilder with fixed request and response types, a fixed path and the default policy,
 * plus an optional query string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The class to handle the creation and sending of the instore rpc calls.
 */
public final class RpcServices {
    /** The default settings for building a {@link RpcRequest}. */
    public static final RpcConfig DEFAULT_RPC_SETTINGS =
        new RpcConfig("instore.consumer.rpc.RpcServices.default_rpc_settings",
            (int) TimeUnit.SECONDS.toMillis(30),
            (int) TimeUnit.SECONDS.toMillis(20),
            (int) TimeUnit.MILLISECONDS.toMillis(500),
            1.5f,
            5);

    /** The settings for check in request */
    public static final RpcConfig CHECK_IN_RPC_SETTINGS =
        new RpcConfig(
            "instore.consumer.RpcServices.check_in_rpc_settings",
            (int) TimeUnit.SECONDS.toMillis(20),
            (int) TimeUnit.SECONDS.toMillis(20),
            (int) TimeUnit.MILLISECONDS.toMillis(500),
            1f,
            1);

    /** The settings for photo upload request */
    public static final RpcConfig PHOTO_UPLOAD_RPC_SETTINGS =
        new RpcConfig(
            "instore.consumer.RpcServices.photo_upload_rpc_settings",
            (int) TimeUnit.SECONDS.toMillis(20),
            (int) TimeUnit.SECONDS.toMillis(120),
            (int) TimeUnit.MILLISECONDS.toMillis(500),
            1.5f,
            3);

    /** The singleton object. */
    private static RpcServices instance;

    /**
     * Gets the singleton.
     *
     * @return the singleton.
     */
    public static RpcServices getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new RpcServices(context.getApplicationContext());
        }
        return instance;
    }

    /** The client used to send rpcs. */
    public final ProtoClient rpcService;

    /** The factory for request metadata. */
    public final RequestMetaDataFactory requestMetaDataFactory;

    /** This constructor should be private since we are building a singleton. */
    private RpcServices(Context context) {
        // Initialization is skipped when another caller has already set up the provider, so that
        // caller's base URL and token source stay in effect.
        if (!InstoreProtoProvider.isInitialized()) {
            InstoreProtoProvider.initialize(context,
                Preconditions.getEnvironment(context).baseUrl,
                Preconditions.getEnvironment(context).tokenSource,
                "Plaso");
        }

        rpcService = InstoreProtoProvider.getInstance().client;
        requestMetaDataFactory = RequestMetaDataFactory.getInstance(context);
    }

    /**
     * The path never depends on the arguments: "-1" is the only argument the format consumes, so
     * it is always "consumers/-1/receipts". The account goes into the builder and the transaction
     * id only into the query.
     */
    public static RpcRequest<ConsumerReceiptList> buildConsumerReceiptListRequest(String account,
            PaginationParams paginationParams, String transactionId) {
        // The transaction id is passed to the format but not used by it
        final String path = String.format("consumers/%s/receipts", "-1", transactionId);
        ReceiptListRequestBody requestBody = new ReceiptListRequestBody();

        RpcRequestBuilder<ReceiptListRequestBody, ConsumerReceiptList> builder =
                new RpcRequestBuilder<ReceiptListRequestBody, ConsumerReceiptList>();
        builder.accountName = account;
        builder.requestType = "GET_CONSUMER_RECEIPT_LIST";
        builder.body = requestBody;
        builder.responseType = "CONSUMER_RECEIPT_LIST";
        builder.responseTemplate = new ConsumerReceiptList();
        builder.path = path;
        builder.method = "POST";
        // This uses the default policy, not the check-in or photo-upload settings above.
        builder.policy = DEFAULT_RPC_SETTINGS.rpcSettings;

        final List<String> params = new ArrayList<String>(4);
        // Only null skips the parameter; an empty id still adds "transactionIdParam=" with no
        // value.
        if (transactionId != null) {
            String transactionIdValue = String.valueOf(transactionId);
            params.add((transactionIdValue.length() != 0)
                    ? "transactionIdParam=".concat(transactionIdValue)
                    : new String("transactionIdParam="));
        }
        // With pagination, the three parameters are added in the order startIndex, maxResults,
        // token.
        if (paginationParams != null) {
            int startIndex = paginationParams.startIndex;
            params.add(new StringBuilder(22)
                    .append("startIndex=")
                    .append(startIndex)
                    .toString());
            int maxResults = paginationParams.maxResults;
            params.add(new StringBuilder(22)
                    .append("maxResults=")
                    .append(maxResults)
                    .toString());
            String tokenValue = String.valueOf(
                    paginationParams.token);
            params.add((tokenValue.length() != 0)
                    ? "token=".concat(tokenValue)
                    : new String("token="));
        }
        // The query is left unset when there are no parameters. Example: id "t1" with pagination
        // 0, 20 and token "x" gives "transactionIdParam=t1&startIndex=0&maxResults=20&token=x".
        if (!params.isEmpty()) {
            builder.query = TextUtils.join("&", params);
        }

        return builder.build();
    }
}
