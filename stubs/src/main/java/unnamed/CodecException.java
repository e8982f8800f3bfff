// Stand-in for the protocol buffers runtime: the IOException writeTo throws when the output runs out of space.
package unnamed;

import java.io.IOException;

public class CodecException extends IOException {
  public CodecException(String message) {
    super(message);
  }
}
