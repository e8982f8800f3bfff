/*
 * Classifies response types for ProtoConnection.send's retry loop and maps server error codes to
 * client response types, using read-only wrappers around three fixed tables.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Mappings of server errors to client errors.
 */
public final class RpcErrors {
  private static final Collection<String> nonRetryableErrors = Collections.unmodifiableCollection(
      new RequestTypeList(16));
  private static final Collection<String> requestTypes = Collections.unmodifiableCollection(
      new RetryableErrorList(3));
  private static final Map<String, String> errorCodeMap = Collections.unmodifiableMap(
      new ErrorCodeMap(9));

  /**
   * Both null and unmapped codes give UNKNOWN, which RpcUtils.toResponse takes as its cue to fall
   * back to the HTTP status.
   */
  public static String mapErrorCode(String errorCode) {
    if (errorCode == null) {
      return "UNKNOWN";
    }
    String mapped = errorCodeMap.get(errorCode);
    return mapped != null ? mapped : "UNKNOWN";
  }

  /**
   * True for any of the sixteen strings in RequestTypeList.
   */
  public static boolean isNonRetryable(String responseType) {
    return nonRetryableErrors.contains(responseType);
  }

  /**
   * True only for NETWORK_ERROR, RETRYABLE_SERVER_ERROR and SOCKET_TIMEOUT.
   */
  public static boolean isRetryable(String responseType) {
    return requestTypes.contains(responseType);
  }
}
