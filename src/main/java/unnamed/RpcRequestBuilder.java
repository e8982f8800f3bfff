package unnamed;

/**
 * Builder for RPC requests.
 *
 * @param <Q> type of the request body
 * @param <R> type of expected response
 */
public final class RpcRequestBuilder<Q extends Identifiable, R extends Identifiable> {
  public String accountName;
  public Identifiable body;
  /**
   * Defaults to POST, so a body is sent unless the method changes.
   */
  public String method = "POST";
  public String path;
  public RpcFlags policy;
  public String query;
  public String requestType;
  public R responseTemplate;
  public String responseType;

  public final RpcRequest<R> build() {
    return new RpcRequest<>(this);
  }
}
