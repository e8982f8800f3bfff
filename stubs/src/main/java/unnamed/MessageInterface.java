// Stand-in for the protocol buffers runtime: Message, a message with a descriptor.
package unnamed;

public interface MessageInterface extends LiteMessageInterface, FieldsOrBuilder {
  MessageBuilderInterface newBuilderForType();
}
