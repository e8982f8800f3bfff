/*
 * Lists the three response types after which ProtoConnection.send retries a request.
 */
package unnamed;

import java.util.ArrayList;

final class RetryableErrorList extends ArrayList<String> {
  RetryableErrorList(int i) {
    super(3);
    add("NETWORK_ERROR");
    add("RETRYABLE_SERVER_ERROR");
    add("SOCKET_TIMEOUT");
  }
}
