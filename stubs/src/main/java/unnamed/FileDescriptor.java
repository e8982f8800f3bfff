// Stand-in for the protocol buffers runtime: Descriptors.FileDescriptor, the message types of one .proto file.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FileDescriptor {
  private final String name;
  private final List<Descriptor> messageTypes;

  public FileDescriptor(String name, Descriptor... messageTypes) {
    this.name = name;
    this.messageTypes = Arrays.asList(messageTypes);
  }

  public String getName() {
    return name;
  }

  public List<Descriptor> getMessageTypes() {
    return messageTypes;
  }
}
