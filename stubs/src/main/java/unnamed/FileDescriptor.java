// Stand-in for the protocol buffers runtime: Descriptors.FileDescriptor, the message types of one .proto file.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FileDescriptor {
  private final List<Descriptor> messageTypes;

  public FileDescriptor(Descriptor... messageTypes) {
    this.messageTypes = Arrays.asList(messageTypes);
  }

  public List<Descriptor> getMessageTypes() {
    return messageTypes;
  }
}
