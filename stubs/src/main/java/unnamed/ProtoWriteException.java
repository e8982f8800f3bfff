// Stand-in for the protocol buffers nano runtime: the checked error of a write past the end of the output buffer.
package unnamed;

import java.io.IOException;

public class ProtoWriteException extends IOException {

  public ProtoWriteException(int position, int limit) {
    super("Out of space at " + position + " of " + limit + " bytes");
  }
}
