package unnamed;

/**
 * Exception thrown when a non-retryable error response is returned from the RPC.
 */
public final class CreateOfflineConsumerCredentialsException extends Exception {
  /**
   * The message embeds the response type. Capacity 63 covers the fixed text, and a null type
   * prints as "null".
   */
  public CreateOfflineConsumerCredentialsException(String rpcResponseType) {
    super(new StringBuilder(63 + String.valueOf(rpcResponseType).length()).
        append("CreateOfflineConsumerCredentialsException (RPC response type: ").
        append(rpcResponseType).append(")").toString());
  }
}
