// Stand-in for the protocol buffers runtime: InvalidProtocolBufferException, with the message read so far.
package unnamed;

import java.io.IOException;

public class InvalidMessageException extends IOException {
  /** The partly read message, set by the parsing constructor that failed. */
  public LiteMessageInterface unfinishedMessage;

  public InvalidMessageException(String message) {
    super(message);
  }
}
