package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.common.ConnectivityManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * ProtoClient facilitates RPCs from the client to the proto-enabled services.
 */
public class ProtoClient {
    /**
     * Starts as the account name passed to the constructor. It is copied into requests whose own
     * account name is empty.
     */
    String authToken;

    final Executor executor;
    final String rootUrl;
    final ProtoConnection transport;

    public void setAuthToken(final String token) {
        authToken = token;
    }

    /**
     * Asynchronously send an API request to the given endpoint.
     * The response will be delivered to the listener as and when it arrives.
     *
     * @param request    A fully built request bound to an endpoint
     * @param listener   The delegate to handle the response
     * @return A {@link ProtoCall} instance for the request
     */
    public <RES extends Identifiable> ProtoCall<RES> sendAsync(final RpcRequest<RES> request, final
    ProtoResponseListener<RES> listener) {
        // Builds root, path and proto format, e.g. root "B/instore/v1" and path "stores" give
        // "B/instore/v1/stores?alt=proto".
        request.token = String.format("%s/%s%s", rootUrl, request.path, "?alt=proto");
        // A request's own account name is kept. Only an empty one takes the client default.
        if (TextUtils.isEmpty(request.accountName)) {
            request.accountName = authToken;
        }
        final ResultDeliveryTask task = new ResultDeliveryTask(request, listener, transport);
        // Runs on this client's own pool, so at most three async requests run at once.
        task.executeOnExecutor(executor, new Void[0]);
        return task;
    }

    /**
     * Synchronously send an API request to the given endpoint.
     * This method will block the calling thread until a response is received.
     *
     * @param request    A fully built request bound to an endpoint
     * @return A response holding the API request
     */
    public <RES extends Identifiable> RpcResponse<RES> sendSync(final RpcRequest<RES> request) {
        request.token = String.format("%s/%s%s", rootUrl, request.path, "?alt=proto");
        if (TextUtils.isEmpty(request.accountName)) {
            request.accountName = authToken;
        }
        return transport.send(request);
    }

    public ProtoClient(final String baseUrl, final String version, final Context context,
            final String accountName) {
        // E.g. base "B" and version "instore/v1" give "B/instore/v1".
        rootUrl = String.format("%s/%s", baseUrl, version);
        authToken = accountName;

        // One connection is shared by all clients. The first client creates it with the
        // application context, and later clients reuse it.
        if (ProtoConnection.instance == null) {
            ProtoConnection.instance = new ProtoConnection(context.getApplicationContext(),
                    Sleeper.DEFAULT, ConnectivityManager.getInstance(context));
        }
        transport = ProtoConnection.instance;

        // Executor for asynchronous requests.
        executor = Executors.newFixedThreadPool(3);
    }
}
