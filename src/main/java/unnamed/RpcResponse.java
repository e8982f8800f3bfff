/*
 * Result of one RPC: a response-type string, the parsed message after a 200 reply, and a Bundle of
 * extras, such as the recovery intent from RpcUtils.fetchAuthToken.
 */
package unnamed;

import android.os.Bundle;

public final class RpcResponse<R extends Identifiable> {
  public Bundle extras;
  public final R protoResponse;
  public final String responseType;

  public RpcResponse(String responseType) {
    this.extras = new Bundle();
    this.responseType = responseType;
    this.protoResponse = null;
  }

  /**
   * Replaces the fresh Bundle with the caller's, so extras can be null here; toString then reports
   * nExtras=null.
   */
  public RpcResponse(String responseType, Bundle extras) {
    this.extras = new Bundle();
    this.responseType = responseType;
    this.extras = extras;
    this.protoResponse = null;
  }

  public RpcResponse(String responseType, R protoResponse) {
    this.extras = new Bundle();
    this.protoResponse = protoResponse;
    this.responseType = responseType;
  }

  @Override
  public final String toString() {
    String protoText = String.valueOf(this.protoResponse);
    String type = this.responseType;
    String extrasCount = String.valueOf(this.extras == null ?
        "null" : Integer.valueOf(this.extras.keySet().size()));
    // 52 is the length of the four literal pieces (26 + 15 + 10 + 1 characters), used to presize
    // the builder.
    return new StringBuilder((((String.valueOf(protoText).length() + 52) + String.valueOf(
        type).length()) + String.valueOf(extrasCount).length())).append(
        "RpcResponse{protoResponse=").append(protoText).append(", responseType=").append(
        type).append(", nExtras=").append(extrasCount).append("}").toString();
  }
}
