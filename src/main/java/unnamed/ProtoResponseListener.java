package unnamed;

/**
 * A listener that handles responses from proto-enabled API endpoints.
 */
public interface ProtoResponseListener<RES extends Identifiable> {
    /**
     * Called when we get a response for an API request.
     * The response should be processed on the calling thread.
     * @param method    The method that got a response
     * @param path      The path that got a response
     * @param response  A API response containing the response data
     */
    void onResponse(String method, String path, RpcResponse<RES> response);
}
