// Stand-in for the protocol buffers nano runtime: the checked error for bytes that are not a valid message.
package unnamed;

import java.io.IOException;

public class ProtoParseException extends IOException {

  public ProtoParseException(String message) {
    super(message);
  }
}
