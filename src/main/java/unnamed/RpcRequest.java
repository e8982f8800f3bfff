/*
 * Carries what ProtoConnection needs for one call, copied field by field from an
 * RpcRequestBuilder.
 */
package unnamed;

public final class RpcRequest<R extends Identifiable> {
  String accountName;
  Identifiable body;
  String method = "POST";
  RpcFlags policy;
  String path;
  String query;
  String requestType;
  /**
   * A 200 reply is merged into this object in place, and the same object is returned as the
   * response's proto.
   */
  R responseTemplate;
  /**
   * Becomes the response type on a 200 or 204 reply.
   */
  String responseType;
  String token;

  RpcRequest(RpcRequestBuilder<?, R> rpcRequestBuilder) {
    this.policy = rpcRequestBuilder.policy;
    this.body = rpcRequestBuilder.body;
    this.responseTemplate = rpcRequestBuilder.responseTemplate;
    this.method = rpcRequestBuilder.method;
    this.path = rpcRequestBuilder.path;
    this.token = null;
    this.accountName = rpcRequestBuilder.accountName;
    this.requestType = rpcRequestBuilder.requestType;
    this.responseType = rpcRequestBuilder.responseType;
    this.query = rpcRequestBuilder.query;
  }
}
